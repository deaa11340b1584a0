/*
 * Stand-in for the maker's com.sdk.network.callback.HttpCallBack (not served by any registry):
 * the result of a NetWorkManager call, delivered on the main thread.
 */
package com.sdk.network.callback;

import android.util.Log;

public abstract class HttpCallBack<T> {

    public abstract void onSucceed(T data);

    public void onFailed(Throwable e) {
        Log.e("HttpCallBack", "request failed", e);
    }

    /** Called by NetWorkManager before the request is sent. */
    public void onStart() {
    }

    /** Called by NetWorkManager on the main thread, before onSucceed or onFailed. */
    public void onFinish() {
    }
}
