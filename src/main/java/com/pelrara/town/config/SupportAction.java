/*
 * Collects shared static constants: two string keys, numbered feature flags, two screen on and off
 * action strings, status codes and two agreement page URLs. It has no methods or state.
 */
package com.pelrara.town.config;

public class SupportAction {

    public static final String FROM = "from";

    public static final String PASS_INFO = "pass";

    /**
     * The flags run from 1 to 7 with no gaps or repeats, so a new flag needs an unused number to
     * stay distinguishable.
     */
    public static final int CLEAN_PHONE_FLAG = 1;
    public static final int BOOSTER_PHONE_FLAG = 2;
    public static final int VIRUS_FLAG = 3;
    public static final int BATTERY_FLAG = 4;
    public static final int CONTACT_FLAG = 5;
    public static final int AD_FLAG = 6;
    public static final int CPU_FLAG = 7;

    public static final String SCREEN_ON_MY = "com.secure.master.SCREEN_ON";

    public static final String SCREEN_OFF_MY = "com.secure.master.SCREEN_OFF";

    /**
     * The status codes 0 to 3 are distinct from each other, but they overlap the flag numbers, so
     * a flag and a status cannot be told apart by value alone.
     */
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_CAN_GET = 1;
    public static final int STATUS_NO_GET = 2;
    public static final int STATUS_TO_DO = 3;


    public static final String AGREEMENT_URL = "http://protocol2.example/";
    public static final String PRIVATE_URL = "http://protocol3.example/";

}
