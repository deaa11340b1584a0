/*
 * Stand-in for the maker's com.ming.tabview.widget.TabContainerView (not served by any
 * registry): a ViewPager over a bottom row of tabs. Tapping a tab, swiping, or setCurrentItem
 * moves the page and the selected tab together and tells the listener.
 */
package com.ming.tabview.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ming.tabview.adapter.MainViewAdapter;
import com.ming.tabview.listener.OnTabSelectedListener;

public class TabContainerView extends LinearLayout {
    private final ViewPager pager;
    private final LinearLayout tabRow;
    private Tab[] tabs = new Tab[0];
    private OnTabSelectedListener listener;

    public TabContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // The fragments are added to the pager by its id, so it needs one.
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(0xFFFFFFFF);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * getResources().getDisplayMetrics().density)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setAdapter(MainViewAdapter adapter) {
        int count = adapter.getCount();
        // Every tab keeps its fragment alive, so each keeps receiving its events.
        pager.setOffscreenPageLimit(Math.max(1, count - 1));
        pager.setAdapter(adapter);
        tabRow.removeAllViews();
        tabs = new Tab[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            tabs[i] = new Tab(getContext(), adapter.getPageTitle(i), adapter.getHasMsgIndex() == i + 1);
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(position, false));
            tabRow.addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        pager.setCurrentItem(position, false);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        if (listener != null && position < tabs.length) {
            listener.onTabSelected(tabs[position]);
        }
    }
}
