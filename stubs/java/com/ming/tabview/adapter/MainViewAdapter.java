/*
 * Stand-in for the maker's com.ming.tabview.adapter.MainViewAdapter (not served by any
 * registry): the pager adapter over the app's four tab fragments with their labels, and the
 * 1-based index of the tab that shows a message dot (outside 1..4 means none). Being a
 * FragmentPagerAdapter, it drives setUserVisibleHint for the fragments.
 */
package com.ming.tabview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainViewAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"首页", "走路", "幸运", "打卡"};
    private final Fragment[] fragments;
    private int hasMsgIndex;

    public MainViewAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public void setHasMsgIndex(int hasMsgIndex) {
        this.hasMsgIndex = hasMsgIndex;
    }

    public int getHasMsgIndex() {
        return hasMsgIndex;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
