/*
 * Stand-in for the maker's com.sdk.network.bean.HttpPager (not served by any registry): a page of
 * a list reply.
 */
package com.sdk.network.bean;

import java.util.List;

public class HttpPager<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
