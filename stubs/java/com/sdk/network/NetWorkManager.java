/*
 * Stand-in for the maker's com.sdk.network.NetWorkManager (not served by any registry): builds the
 * Retrofit services (OkHttp, Gson, RxJava2 adapter) against the backend's base URL and runs a call,
 * handing its result to the callback on the main thread. The base URL is the system property
 * "sdk.base.url", by default the backend replacement on this machine's loopback (stubs/server).
 */
package com.sdk.network;

import com.sdk.network.callback.HttpCallBack;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetWorkManager {
    public static final String BASE_URL_PROPERTY = "sdk.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    private static final NetWorkManager INSTANCE = new NetWorkManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private NetWorkManager() {
    }

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public <T> void execute(Observable<T> observable, HttpCallBack<T> callBack) {
        callBack.onStart();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        callBack.onFinish();
                        callBack.onSucceed(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFinish();
                        callBack.onFailed(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
