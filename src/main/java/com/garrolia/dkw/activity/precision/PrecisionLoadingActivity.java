/*
 * A full-screen waiting screen that reads six matching answers from its launch intent, waits one
 * second and then asks the server for matching loan products. A non-empty result is handed to
 * PrecisionRecommendActivity under the "list" key. An empty result reopens PrecisionActivity
 * marked as a retry, and a failure shows the server's message. Every one of these paths finishes
 * this screen. The exited flag, set by the back key and the back icon, makes a reply that arrives
 * after the user left do nothing, and onDestroy cancels the delayed request if it has not run yet.
 */
package com.garrolia.dkw.activity.precision;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession2;

import java.io.Serializable;
import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class PrecisionLoadingActivity extends BaseActivity {

    /**
     * 匹配角度，有无社保
     */
    private String social = "";
    /**
     * 匹配角度，有无公积金
     */
    private String fund = "";
    /**
     * 匹配角度，有无信用卡
     */
    private String creditCard = "";
    /**
     * 借款需求，借款金额
     */
    private String money = "";
    /**
     * 借款需求，借款时间
     */
    private String time = "";
    /**
     * 借款需求，职业
     */
    private String work = "";

    /**
     * Set to true when the user leaves by the back key or the back icon; both server callbacks
     * check it, so a late reply neither starts another screen nor shows a toast.
     */
    private boolean exited = false;

    /**
     * Created only when money and time are both non-null, so it stays null when the screen closes
     * early at the guard in scheduleRecommendRequest.
     */
    private Handler handler;

    /**
     * Posted once with a one-second delay and kept so onDestroy can remove it if the screen is
     * destroyed before it fires.
     */
    private Runnable loadTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_presicion_loading);
        // parseIntent has to run before scheduleRecommendRequest, which checks money and time and sends
        // all six fields.
        parseIntent(getIntent());
        initBackAndAnimation();
        scheduleRecommendRequest();
    }

    /**
     * The keys written here must match the ones parseIntent reads. A null argument is still stored
     * under its key, so it arrives as a null field rather than the empty-string default.
     */
    public static void start(Context context, String social, String fund, String creditCard,
                      String money,String time,String work) {
        final Intent intent = new Intent(context, PrecisionLoadingActivity.class);
        intent.putExtra("hasSocial", social);
        intent.putExtra("hasFund", fund);
        intent.putExtra("hasCreditcard", creditCard);
        intent.putExtra("isMoney", money);
        intent.putExtra("isTime", time);
        intent.putExtra("isWork", work);
        context.startActivity(intent);
    }

    private void parseIntent(Intent intent) {
        // A field keeps its empty-string default only when its key is absent; a key that is
        // present with a null value overwrites the default with null.
        if (intent != null) {
            if (intent.hasExtra("hasSocial")) {
                social = intent.getStringExtra("hasSocial");
            }
            if (intent.hasExtra("hasFund")) {
                fund = intent.getStringExtra("hasFund");
            }
            if (intent.hasExtra("hasCreditcard")) {
                creditCard = intent.getStringExtra("hasCreditcard");
            }
            if (intent.hasExtra("isMoney")) {
                money = intent.getStringExtra("isMoney");
            }
            if (intent.hasExtra("isTime")) {
                time = intent.getStringExtra("isTime");
            }
            if (intent.hasExtra("isWork")) {
                work = intent.getStringExtra("isWork");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is raised before super finishes the activity, so a reply already in flight is
        // ignored.
        exited = true;
        super.onBackPressed();
    }

    private void initBackAndAnimation() {
        findViewById(R.id.precision_loading_activity_iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the back key: mark the screen as left before finishing it.
                        exited = true;
                        finish();
                    }
                });

        //加载本地动画图片
        LottieAnimationView animationView = findViewById(R.id.precision_loading_activity_lt_anim);
        // Lottie loads the animation's bitmap images from this assets subfolder.
        animationView.setImageAssetsFolder("anim/precision_loading/images");

    }

    private void scheduleRecommendRequest() {
        // Only money and time are checked. The other four answers may be null or empty and are
        // still sent. Closing here means the handler and loadTask are never created.
        if (money == null || time == null) {
            ToastUtils.show("匹配失败，请重新匹配");
            finish();
            return;
        }

        // Created on the UI thread in onCreate, so the posted task also runs on the UI thread.
        handler = new Handler();

        loadTask = new Runnable() {
            @Override
            public void run() {
                // Sends the account id and the six answers, in the order shown, plus three fixed
                // string arguments, with this activity as the callback context.
                ApiClient.getAccurateRecommend(PrecisionLoadingActivity.this, UserSession2.UserAccount.accountId,money,time,work,creditCard,social,fund
                        ,"1","100","1",new ResponseCallback<List<ProductMsgEntity>>() {
                            @Override
                            public void onStart(Context context) {
                            }
                            @Override
                            public void onSuccess(Context context, List<ProductMsgEntity> result) {
                                // Skips all navigation once the user has left this screen.
                                if (!exited) {

                                    LogUtils.e("result == "+(result == null ? null : result.size()));

                                    if(result != null && result.size() > 0){
                                        Intent intent = new Intent(PrecisionLoadingActivity.this, PrecisionRecommendActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The cast requires the runtime list to be Serializable.
                                        // PrecisionRecommendActivity reads it back under the same
                                        // "list" key.
                                        bundle.putSerializable("list", (Serializable) result);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }else {
                                        com.blankj.utilcode.util.ToastUtils.showShort("未找到符合您的信息，请重新匹配！");
                                        Intent intent = new Intent(PrecisionLoadingActivity.this, PrecisionActivity.class);
                                        // Tells PrecisionActivity that this is a repeated attempt
                                        // at matching.
                                        intent.putExtra(PrecisionActivity.EXTRA_IS_ONCE_AGAIN, true);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Context context, String message) {
                                // Failures are also ignored once the user has left; otherwise the
                                // server's message is shown and the screen closes.
                                if (!exited) {
                                    ToastUtils.show(message);
                                    finish();
                                }
                            }
                        });
            }
        };
        // The request starts one second after onCreate, so the loading animation shows for at
        // least that long.
        handler.postDelayed(loadTask, 1000);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadTask is non-null only when the handler was also created, so checking it covers both
        // fields.
        if (loadTask!=null) {
            handler.removeCallbacks(loadTask);
        }
    }
}
