/*
 * Stand-in for Umeng's com.umeng.message.UmengNotificationClickHandler (served as
 * com.umeng.umsdk:push, which does not load on the JVM under Robolectric; see README): handles a
 * tap on a push notification whose action the app defines.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called when a push notification is tapped. */
    public void handleMessage(Context context, UMessage msg) {
        dealWithCustomAction(context, msg);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
