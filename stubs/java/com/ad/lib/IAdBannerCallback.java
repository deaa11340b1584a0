/*
 * Stand-in for the maker's ad library com.ad.lib.IAdBannerCallback (not served by any registry):
 * callbacks of a banner request that hands back the banner view itself.
 */
package com.ad.lib;

import android.view.View;

public interface IAdBannerCallback {
    void onADLoaded(View view);

    void onADError();

    void onADUnlike();
}
