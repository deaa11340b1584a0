/*
 * Stand-in for the maker's ad library com.ad.lib.tt.utils.WeakHandler (not served by any
 * registry): a main-looper Handler that passes its messages to an IHandler it holds weakly, so a
 * pending message does not keep an Activity alive.
 */
package com.ad.lib.tt.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<IHandler> target;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        target = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = target.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
