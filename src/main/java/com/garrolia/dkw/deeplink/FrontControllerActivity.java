/*
 * Entry activity for deep-link intents that hands each intent to DeepLinkRouter and closes itself.
 * When ClickUtil reports that the app is not running, it first starts MainActivityChris with
 * FLAG_ACTIVITY_CLEAR_TOP, so the main screen is started before routing. Results received later
 * are passed back to its caller unchanged.
 */
package com.garrolia.dkw.deeplink;

import android.content.Intent;
import android.os.Bundle;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.chris.view.MainActivityChris;

public class FrontControllerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ClickUtil.isAppAlive(this, getPackageName())) {
            try {
                Intent intent = new Intent(this, MainActivityChris.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
        // finish only schedules the close, so the router still gets this activity as a usable
        // context afterwards.
        finish();
        Intent intent = getIntent();
        DeepLinkRouter.getInstance().handle(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
