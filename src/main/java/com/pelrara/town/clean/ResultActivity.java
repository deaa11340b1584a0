/*
 * Reads a count and a task flag from the launching Intent, fills the title, count and message
 * views, and finishes when the done button is tapped.
 */
package com.pelrara.town.clean;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.config.SupportAction;

/**
 * Result of a clean or scan: the count it passes as "pass", told for the task its "from" flag
 * names (SupportAction's flags 1 to 7).
 */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // A missing extra gives 0, which shows the result_none text instead of the count message.
        int pass = getIntent().getIntExtra(SupportAction.PASS_INFO, 0);
        // Without a from extra, the page treats the result as a virus scan.
        int from = getIntent().getIntExtra(SupportAction.FROM, SupportAction.VIRUS_FLAG);
        String[] tasks = getResources().getStringArray(R.array.result_tasks);
        // from is 1-based, so 3 picks tasks[2]; any value below 1 or above the array length shows
        // the app name instead of going out of bounds.
        String task = from >= 1 && from <= tasks.length ? tasks[from - 1] : getString(R.string.app_name);
        ((TextView) findViewById(R.id.result_title)).setText(task);
        ((TextView) findViewById(R.id.result_count)).setText(String.valueOf(pass));
        ((TextView) findViewById(R.id.result_text)).setText(pass == 0
                ? getString(R.string.result_none) : getString(R.string.result_pass, pass));
        findViewById(R.id.result_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
