package com.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.sdk.SharedPref;
import com.sdk.network.bean.AdSourceVo;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.bean.Update;
import com.sdk.network.callback.HttpCallBack;
import com.sdk.network.callback.LoadingHttpCallback;
import com.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Requests made as the app makes them reach the backend replacement and come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkManagerTest {
    private BackendServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(Paths.get("stubs/server/backend-data.txt"));
        base = "http://127.0.0.1:" + server.start(0) + "/";
        System.setProperty(NetWorkManager.BASE_URL_PROPERTY, base);
    }

    @After
    public void stopServer() {
        System.clearProperty(NetWorkManager.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void adSourceAndUpdateArriveParsedOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiService api = NetWorkManager.getInstance().create(ApiService.class);
        List<Object> results = new ArrayList<>();

        // As BaseActivity.getAdInfo: per-space ad source, with a loading dialog while it runs.
        NetWorkManager.getInstance().execute(api.adSource("qb11", AppUtils.getPackageName(activity),
                SharedPref.getInstallTime(activity)), new LoadingHttpCallback<ResponseData<AdSourceVo>>(activity) {
            @Override
            public void onSucceed(ResponseData<AdSourceVo> data) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(data);
            }
        });
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // As TabMainActivity.checkUpdateInfo.
        NetWorkManager.getInstance().execute(api.update("WZ06TT-200214", activity.getPackageName()),
                new HttpCallBack<ResponseData<Update>>() {
                    @Override
                    public void onSucceed(ResponseData<Update> data) {
                        results.add(data);
                    }
                });

        for (long end = System.currentTimeMillis() + 10000; results.size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, results.size());
        ResponseData<AdSourceVo> adSource = find(results, AdSourceVo.class);
        assertEquals(0, adSource.getCode());
        assertEquals(1, adSource.getData().getCode());
        assertFalse(loading.isShowing());
        ResponseData<Update> update = find(results, Update.class);
        assertEquals(0, update.getCode());
        assertTrue(update.data.getVersion() > AppUtils.getVersionCode(activity));
        assertEquals(base + "files/bbf-update.apk", update.getData().getUrl());
    }

    @SuppressWarnings("unchecked")
    private static <T> ResponseData<T> find(List<Object> results, Class<T> type) {
        for (Object r : results) {
            if (type.isInstance(((ResponseData<?>) r).getData())) {
                return (ResponseData<T>) r;
            }
        }
        throw new AssertionError("no reply with " + type.getSimpleName());
    }
}
