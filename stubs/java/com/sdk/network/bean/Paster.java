/*
 * Stand-in for the maker's com.sdk.network.bean.Paster (not served by any registry): the text the
 * app puts on the clipboard.
 */
package com.sdk.network.bean;

public class Paster {
    private String content;

    public String getContent() {
        return content;
    }
}
