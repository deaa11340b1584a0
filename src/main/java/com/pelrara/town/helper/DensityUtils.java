package com.pelrara.town.helper;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * The screen width in pixels.
     */
    public static int deviceWidthPX() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
