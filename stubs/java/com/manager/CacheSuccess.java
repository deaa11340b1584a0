/*
 * Stand-in for the maker's ad library com.manager.CacheSuccess (not served by any registry): told
 * when an ad was loaded into the app's cache.
 */
package com.manager;

import com.ad.lib.AdInfo;

public interface CacheSuccess {
    void success(AdInfo adInfo);
}
