/*
 * Waiting screen for a product match. onCreate reads the money and time label codes from the
 * intent, points the animation at its image assets, and schedules the match request 1.5 seconds
 * later. A result opens PickResultActivity with both codes and the returned data, and a failure
 * shows its message. Missing codes end the screen at once, and onDestroy cancels a request still
 * waiting to run.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.PickProductBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;

public class PickActivity extends BaseActivity {
    private String moneyLabelCode;
    private String timeLabelCode;
    private Handler handler;
    private Runnable matchTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pick);

        readExtras(getIntent());

        initAnimation();

        startMatch();
    }

    /**
     * The extra keys here must match those read in readExtras.
     */
    public static void start(Context context, String moneyLabelCode, String timeLabelCode) {
        Intent intent = new Intent(context, PickActivity.class);
        intent.putExtra("moneylabelcode", moneyLabelCode);
        intent.putExtra("timelabelcode", timeLabelCode);
        context.startActivity(intent);
    }

    /**
     * A null intent or an absent key leaves the field null, which makes startMatch finish
     * the screen.
     */
    private void readExtras(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("moneylabelcode")) {
            moneyLabelCode = intent.getStringExtra("moneylabelcode");
        }

        if (intent.hasExtra("timelabelcode")) {
            timeLabelCode = intent.getStringExtra("timelabelcode");
        }
    }

    private void initAnimation() {
        LottieAnimationView lottieAnimationView = findViewById(R.id.pick_activity_lt_anim);
        // Lottie loads the animation's referenced images from this assets folder.
        lottieAnimationView.setImageAssetsFolder("anim/pick_loading/images");
    }

    private void startMatch() {
        // Both codes are required; if either is null, a match-failed message is shown and the
        // screen finishes without creating the handler.
        if (moneyLabelCode == null || timeLabelCode == null) {
            ToastUtils.show("匹配失败，请重新匹配");
            finish();
            return;
        }

        // A no-argument Handler binds to the creating thread's looper, here the main thread, so
        // the task runs on the UI thread.
        handler = new Handler();
        matchTask = new Runnable() {
            @Override
            public void run() {
                ApiClient.getProductMatch(PickActivity.this, moneyLabelCode, timeLabelCode, new ResponseCallback<PickProductBean>() {
                    @Override
                    public void onStart(Context context) {
                    }

                    @Override
                    public void onSuccess(Context context, PickProductBean data) {
                        PickResultActivity.start(context, moneyLabelCode, timeLabelCode, data);
                        finish();
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        ToastUtils.show(msg);
                        finish();
                    }
                });
            }
        };
        // The 1500 ms delay keeps the animation on screen before the request starts.
        handler.postDelayed(matchTask, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is only created when both label codes were present
        if (handler != null) {
            // Removing the pending task means that closing the screen within 1.5 seconds sends no
            // request.
            handler.removeCallbacks(matchTask);
        }
    }

    @Override
    protected void initStatusBar() {
    }
}
