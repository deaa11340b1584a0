/*
 * Stand-in for the maker's ad library com.manager.scenes.FullVideoRequestInfo (not served by any
 * registry): the request of a full-screen video (type 8).
 */
package com.manager.scenes;

import com.ad.lib.RequestInfo;

public class FullVideoRequestInfo extends RequestInfo {

    public FullVideoRequestInfo() {
        setId("full_video");
        setType(8);
    }
}
