package com.pelrara.town.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose items never scroll, for a fixed set of cells such as the nine eggs.
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
