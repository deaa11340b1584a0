/*
 * Stand-in for Umeng's com.umeng.message.UmengNotifyClickActivity (served as com.umeng.umsdk:push,
 * which does not load on the JVM under Robolectric; see README): the Activity base that phone
 * makers' push channels open when a notification is tapped. Without those channels it is a plain
 * Activity.
 */
package com.umeng.message;

import android.app.Activity;

public class UmengNotifyClickActivity extends Activity {
}
