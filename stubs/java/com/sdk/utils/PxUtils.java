/*
 * Stand-in for the maker's com.sdk.utils.PxUtils (not served by any registry): dp to pixels.
 */
package com.sdk.utils;

import android.content.Context;

public final class PxUtils {
    private PxUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
