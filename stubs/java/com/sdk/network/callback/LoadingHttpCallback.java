/*
 * Stand-in for the maker's com.sdk.network.callback.LoadingHttpCallback (not served by any
 * registry): an HttpCallBack that shows a loading dialog over the given activity while the call
 * runs.
 */
package com.sdk.network.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public abstract class LoadingHttpCallback<T> extends HttpCallBack<T> {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingHttpCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, "加载中...", true, false);
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
