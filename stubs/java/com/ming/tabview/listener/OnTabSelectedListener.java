/*
 * Stand-in for the maker's com.ming.tabview.listener.OnTabSelectedListener (not served by any
 * registry): told which tab of a TabContainerView became selected.
 */
package com.ming.tabview.listener;

import com.ming.tabview.widget.Tab;

public interface OnTabSelectedListener {
    void onTabSelected(Tab tab);
}
