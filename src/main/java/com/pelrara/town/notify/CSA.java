/*
 * Plays a counting animation with a Handler that keeps rescheduling itself. onCreate() picks a
 * random total of 10 to 39 and sends the first message. Each message raises the shown count by one
 * and sends the next one 100 ms later. Once the total is reached, the next message opens
 * ResultActivity with the total and the clean-phone flag, then finishes the page.
 */
package com.pelrara.town.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.clean.ResultActivity;
import com.pelrara.town.config.SupportAction;

import java.util.Random;

/**
 * Phone clean: counts the junk items it clears, one every 100 ms, then opens ResultActivity with
 * that count.
 */
public class CSA extends Activity {

    private TextView mCount;
    private int junk;
    private int count;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (count < junk) {
                count++;
                mCount.setText(String.valueOf(count));
                sendEmptyMessageDelayed(0, 100);
            } else {
                Intent intent = new Intent(CSA.this, ResultActivity.class);
                intent.putExtra(SupportAction.PASS_INFO, junk);
                intent.putExtra(SupportAction.FROM, SupportAction.CLEAN_PHONE_FLAG);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csa);
        mCount = findViewById(R.id.csa_count);
        // nextInt(30) gives 0 to 29, so the total is 10 to 39; with 25, the 26 messages end after
        // about 2.6 s.
        junk = new Random().nextInt(30) + 10;
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a destroyed page from opening ResultActivity.
        mHandler.removeMessages(0);
    }
}
