/*
 * Shows the egg download screen from its layout, binds its views, and closes when the back image
 * is tapped, through the bound back method.
 */
package com.pelrara.town.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrara.town.BaseActivity;
import com.pelrara.town.R;

public class EggDownLoadActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egg_download);
        ButterKnife.bind(this);
    }

    // 返回按钮
    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}
