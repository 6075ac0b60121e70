/*
 * Debug screen whose handlers switch the server environment or open a page and close. Each public
 * handler takes the clicked View and uses its context. The three switch handlers differ only in
 * the fixed code passed to ServerConfig.switchEnvironment.
 */
package com.garrolia.dkw.activity;

import android.os.Bundle;
import android.view.View;

import com.app.commonlibrary.base.BaseActivity;
import com.garrolia.dkw.R;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.CommonUtils;

public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.acticity_debug);
    }

    public void toChangeDevelop(View view) {
        ServerConfig.switchEnvironment(view.getContext(), 1);
    }


    public void toChangeTest(View view) {
        ServerConfig.switchEnvironment(view.getContext(), 2);
    }


    public void toChangeRelease(View view) {
        ServerConfig.switchEnvironment(view.getContext(), 3);
    }

    public void toBillMain(View view) {
        CommonUtils.openUrl(view.getContext(), "");
        // Finishing after opening the page means pressing back does not return to this screen.
        finish();
    }

}
