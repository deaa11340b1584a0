/*
 * Stand-in for the maker's com.sdk.network.bean.AdSourceVo (not served by any registry): which ad
 * network (controller type) serves an ad space.
 */
package com.sdk.network.bean;

public class AdSourceVo {
    private int code;

    public int getCode() {
        return code;
    }
}
