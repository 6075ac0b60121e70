/*
 * Shows a fixed page on the shared info layout with a title and a constant message saying there
 * are no red packets; no data is read, and the back icon finishes the activity.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garrolia.dkw.R;

/**
 * My red packets (profile tab). The offline ledger has none, so the page says so.
 */
public class TabFiveWDHBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves the about and benefits pages; only the two texts set below
        // change.
        setContentView(R.layout.activity_purple_tabfive_info);
        ((TextView) findViewById(com.garrolia.core.R.id.tv_title)).setText("我的红包");
        ((TextView) findViewById(R.id.tv_content)).setText("暂无红包");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
