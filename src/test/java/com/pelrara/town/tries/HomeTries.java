package com.pelrara.town.tries;

import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.pelrara.town.R;
import com.pelrara.town.widget.DayItem;

/** The Home tab (J11) as a user uses it on the running hub. */
public final class HomeTries {
    private HomeTries() {
    }

    /** Closes what popup is open, then taps the first tab, "首页". */
    public static void open(Activity hub) {
        WalkTries.back(hub);
        ViewGroup tabs = view(hub, R.id.tab_container);
        ((ViewGroup) tabs.getChildAt(1)).getChildAt(0).performClick();
        run(300);
    }

    /** Taps today's "领金币 >" on the first plan row. */
    public static void toLuck(Activity hub) {
        open(hub);
        DayItem day = view(hub, R.id.day_one);
        day.findViewById(R.id.tv_get).performClick();
        run(500);
    }

    /** Taps the floating install icon. */
    public static void installIcon(Activity hub) {
        open(hub);
        view(hub, R.id.iv_install_app).performClick();
        run(500);
    }

    /** Taps "规则". */
    public static void rules(Activity hub) {
        open(hub);
        view(hub, R.id.tv_law).performClick();
        run(500);
    }
}
