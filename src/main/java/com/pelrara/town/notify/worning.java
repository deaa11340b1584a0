/*
 * Abstract dialog-like screen that clears the app's notifications, shows a warning layout and
 * sends the user on to an activity chosen by the subclass. Both buttons and the back key lead to
 * gotoWork, which starts getDestActivity(), adds a "deliver" extra when deliver() is non-empty,
 * and finishes this screen. Subclasses fill in the warning content through initInfo, which runs
 * after the views are bound.
 */
package com.pelrara.town.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrara.town.R;

public abstract class worning extends Activity implements View.OnClickListener
{
    protected ImageView mWorningImage = null;
    protected TextView mWorningText = null;
    protected TextView mSelfWork = null;
    protected TextView mAutoWork = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        com.pelrara.town.utils.NotificationUtils.clearNotification(this);
        setContentView(R.layout.worning_notify_layout);
        // Touches outside a dialog-themed window do not close it, so every way out goes through
        // gotoWork.
        setFinishOnTouchOutside(false);
        initView();
        initInfo();
    }

    private void initView()
    {
        mWorningImage = findViewById(R.id.worning_icon);
        mWorningText = findViewById(R.id.worning_text);
        mSelfWork = findViewById(R.id.self_work);
        mAutoWork = findViewById(R.id.auto_work);
        mSelfWork.setOnClickListener(this);
        mAutoWork.setOnClickListener(this);
    }


    @Override
    public void onBackPressed()
    {
        gotoWork();
    }

    @Override
    public void onClick(View v)
    {
        gotoWork();
    }

    private void gotoWork()
    {
        Intent intent = new Intent();
        intent.setClass(this, getDestActivity());
        // The default deliver() returns an empty string, so the extra is added only when a
        // subclass overrides it.
        if (!TextUtils.isEmpty(deliver()))
        {
            intent.putExtra("deliver", deliver());
        }
        startActivity(intent);
        finish();
    }

    public String deliver()
    {
        return "";
    }

    protected abstract void initInfo();

    public abstract Class getDestActivity();
}
