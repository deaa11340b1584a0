/*
 * Stand-in for the maker's com.sdk.network.bean.Update (not served by any registry): the latest
 * app version, its release notes and the APK's download URL.
 */
package com.sdk.network.bean;

public class Update {
    private int version;
    private String content;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
