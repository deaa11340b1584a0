/*
 * Stand-in for Umeng's com.umeng.message.entity.UMessage (served as com.umeng.umsdk:push, which
 * does not load on the JVM under Robolectric; see README): one push message.
 */
package com.umeng.message.entity;

public class UMessage {
    /** Selects how the app displays the message. */
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
