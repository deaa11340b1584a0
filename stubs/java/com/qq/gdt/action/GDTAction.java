/*
 * Stand-in for Tencent's com.qq.gdt.action.GDTAction (ad conversion analytics, not served by any
 * registry): records actions through android.util.Log.
 */
package com.qq.gdt.action;

import android.util.Log;

public final class GDTAction {

    private GDTAction() {
    }

    public static void logAction(String action) {
        Log.d("GDTAction", "action " + action);
    }
}
