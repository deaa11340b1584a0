package com.pelrara.town.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelrara.town.main.BaseFragment;

/**
 * Tab fragment that loads its data once per created view, when the view exists and the pager
 * shows the tab. A new view (after onDestroyView) loads again.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean mViewCreated;
    private boolean mLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mLoaded = false;
    }

    private void tryLoad() {
        if (mViewCreated && !mLoaded && getUserVisibleHint()) {
            mLoaded = true;
            loadData();
        }
    }

    protected abstract void loadData();
}
