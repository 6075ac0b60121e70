/*
 * Screen that shows the remaining count for today in five digit boxes, hosts three fragments as
 * tabs in a ViewPager, and lets the user submit a preview booking. Setup binds the views, builds
 * the tabs and starts two requests. One request fills the counter, stores prodCount and may switch
 * to the second tab. The other disables the booking button if a booking already exists. Tapping
 * the button checks calendar permission and shows a dialog. Confirming submits the booking, then
 * adds or deletes a calendar event according to the dialog's checkbox.
 */
package com.garrolia.dkw.activity.preview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.preview.bean.PreviewStatusBean;
import com.garrolia.dkw.activity.preview.bean.PreviewTopBean;
import com.garrolia.dkw.activity.preview.bean.UpdatePreviewBean;
import com.garrolia.dkw.activity.preview.fragment.LastOnlineFragment;
import com.garrolia.dkw.activity.preview.fragment.TodayOnlineFragment;
import com.garrolia.dkw.activity.preview.fragment.TomorrowOnlineFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.CalendarHelper;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Both fragment GoHomeListener callbacks, showLastOnlineTabFromToday and showLastOnlineTabFromTomorrow, bring the user
 * back to tab 0.
 */
public class PreviewActivity extends BaseActivity implements TodayOnlineFragment.GoHomeListener,
        TomorrowOnlineFragment.GoHomeListener {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;
    @BindView(R.id.tv_preview)
    ImageView mTvPreview;
    @BindView(R.id.tv_minge)
    TextView mTvMinge;
    @BindView(R.id.ll_count)
    LinearLayout mLlCount;
    @BindView(R.id.tv_num_a)
    TextView mTvNumA;
    @BindView(R.id.tv_num_b)
    TextView mTvNumB;
    @BindView(R.id.tv_num_c)
    TextView mTvNumC;
    @BindView(R.id.tv_num_d)
    TextView mTvNumD;
    @BindView(R.id.tv_num_e)
    TextView mTvNumE;
    @BindView(com.garrolia.core.R.id.left_img)
    ImageView mIvBack;

    private String[] tabTitles;
    /**
     * Created once from the assets and shared by all five digit views.
     */
    private Typeface numberTypeface;
    /**
     * Starts true and is changed only by the dialog checkbox. It is read by every booking tracking
     * call and by the posted runnable that decides whether the calendar event is added or deleted.
     */
    private boolean notifyEnabled = true;
    private List<PagerBean> pagerBeans = new ArrayList<>();
    /**
     * Stays 0 until getPreviewTop succeeds. If the user confirms the dialog before that response,
     * the event text says 0.
     */
    private int prodCount = 0;
    /**
     * Set only when the server's showFlag asks to open tab 1. Together with todayVisited it skips
     * tracking the first selection of tab 1 after that.
     */
    private boolean jumpToToday;
    private boolean todayVisited;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_layout);
        // Must come after setContentView, because initViews binds the views and writes to
        // them immediately.
        initViews();

        PushHelper.getInstance().handleIntent(this);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0f)
                .statusBarColor(R.color.color_ffa64c)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initViews() {
        // Every @BindView field is null until this bind, so nothing above it may touch the views.
        ButterKnife.bind(this);
        setToolbarTitleStyled("新口子上线预约", 18, Typeface.DEFAULT_BOLD);
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);
        numberTypeface = Typeface.createFromAsset(getAssets(), "UnidreamLED.ttf");
        mTvNumA.setTypeface(numberTypeface);
        mTvNumB.setTypeface(numberTypeface);
        mTvNumC.setTypeface(numberTypeface);
        mTvNumD.setTypeface(numberTypeface);
        mTvNumE.setTypeface(numberTypeface);

        mViewPager.setScrollable(false);
        // one third of the screen width per tab
        int centerWidth = (int) (ClickUtil.px2dp(this, ClickUtil.getScreenWidth(this)) / 3f);
        mTabLayout.setTabWidth(centerWidth);
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs never
        // recreates one.
        mViewPager.setOffscreenPageLimit(2);

        tabTitles = ResourceUtil.getStringArray(R.array.preview_type_arrays);
        LastOnlineFragment lastOnlineFragment = new LastOnlineFragment();
        TodayOnlineFragment todayOnlineFragment = new TodayOnlineFragment();
        TomorrowOnlineFragment tomorrowOnlineFragment = new TomorrowOnlineFragment();
        // The order of pagerBeans fixes tab indices 0, 1 and 2, which onPageSelected,
        // setCurrentTab and the preview_type_arrays titles all rely on. That array needs at least
        // three entries.
        pagerBeans.add(new PagerBean(tabTitles[0], lastOnlineFragment));
        pagerBeans.add(new PagerBean(tabTitles[1], todayOnlineFragment));
        pagerBeans.add(new PagerBean(tabTitles[2], tomorrowOnlineFragment));

        TabAdapter tabAdapter = new TabAdapter(this, getSupportFragmentManager(), pagerBeans);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        SensorsTracker.trackNewProductTabClick("最近上线");
                        break;
                    case 1:
                        // Trace: showFlag 2 sets jumpToToday, and the first selection of index 1
                        // only sets todayVisited without tracking. Returning to index 1 later is
                        // tracked, since todayVisited is then true. Without jumpToToday, every
                        // selection of index 1 is tracked.
                        if (jumpToToday) {
                            if (todayVisited) {
                                SensorsTracker.trackNewProductTabClick("今日上新");
                            }

                            todayVisited = true;
                        } else {
                            SensorsTracker.trackNewProductTabClick("今日上新");
                        }
                        break;
                    case 2:
                        SensorsTracker.trackNewProductTabClick("明日预告");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Both requests start only after the pager and tab layout are wired, because the top
        // callback may call setCurrentTab(1).
        loadPreviewTop();
        loadPreviewStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not call setIntent, so the IsFirstTab check in the top callback still
        // reads the intent the activity was first started with.
        boolean isFirstTab = intent.getBooleanExtra("IsFirstTab", false);
        if (isFirstTab) {
            mTabLayout.setCurrentTab(0);
        }
    }

    @OnClick({com.garrolia.core.R.id.left_img, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.garrolia.core.R.id.left_img:
                finish();
                break;
            case R.id.tv_preview:

                // Booking always goes through the permission check, and the dialog opens only once
                // both calendar permissions are held.
                checkCalendarPermission();
                break;
        }
    }

    private void loadPreviewTop() {
        ApiClient.getPreviewTop(this, new ResponseCallback<PreviewTopBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, PreviewTopBean bean) {
                // A null body leaves the counter, prodCount and the current tab unchanged.
                if (bean != null) {
                    mTvMinge.setText("今日共" + bean.totalNum + "个名额");
                    // Zero or negative counts show as 00000.
                    if (bean.restNum <= 0) {
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText("0");
                        mTvNumD.setText("0");
                        mTvNumE.setText("0");
                    }
                    // 1~9
                    else if (bean.restNum > 0 && bean.restNum < 10) {
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText("0");
                        mTvNumD.setText("0");
                        mTvNumE.setText(String.valueOf(bean.restNum));
                    }
                    // 10~99
                    else if (bean.restNum >= 10 && bean.restNum < 100) {
                        // Example: restNum 42 gives digits "42", so D shows 4 and E shows 2, and
                        // the row reads 00042.
                        String digits = "" + bean.restNum;        // 10/11/12/13....
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText("0");
                        mTvNumD.setText(String.valueOf(digits.charAt(0)));
                        mTvNumE.setText(String.valueOf(digits.charAt(1)));
                    }
                    // 100~999
                    else if (bean.restNum >= 100 && bean.restNum < 1000) {
                        // Example: 305 fills C, D and E, so the row reads 00305.
                        String digits = "" + bean.restNum;        // 100/101/102/103....
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText(String.valueOf(digits.charAt(0)));
                        mTvNumD.setText(String.valueOf(digits.charAt(1)));
                        mTvNumE.setText(String.valueOf(digits.charAt(2)));
                    }
                    // 1000~9999
                    else if (bean.restNum >= 1000 && bean.restNum < 10000) {
                        // Example: 2048 fills B to E, so the row reads 02048.
                        String digits = "" + bean.restNum;        // 1000/1001/1002/1003....
                        mTvNumA.setText("0");
                        mTvNumB.setText(String.valueOf(digits.charAt(0)));
                        mTvNumC.setText(String.valueOf(digits.charAt(1)));
                        mTvNumD.setText(String.valueOf(digits.charAt(2)));
                        mTvNumE.setText(String.valueOf(digits.charAt(3)));
                    }
                    // 10000 and more: first five digits
                    else {
                        // Example: 123456 shows 12345; any digits past the fifth are not shown.
                        String digits = "" + bean.restNum;        // 10000/10001/10002....
                        mTvNumA.setText(String.valueOf(digits.charAt(0)));
                        mTvNumB.setText(String.valueOf(digits.charAt(1)));
                        mTvNumC.setText(String.valueOf(digits.charAt(2)));
                        mTvNumD.setText(String.valueOf(digits.charAt(3)));
                        mTvNumE.setText(String.valueOf(digits.charAt(4)));
                    }
                    // Kept for the description text of the calendar event.
                    prodCount = bean.prodCount;
                    // The jump to tab 1 is skipped when the launching intent asked for the first
                    // tab.
                    if (bean.showFlag == 2 &&
                            !getIntent().getBooleanExtra("IsFirstTab", false)
                            ) {
                        jumpToToday = true;
                        mTabLayout.setCurrentTab(1);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void loadPreviewStatus() {
        // If appointFlag is 1 the button is disabled, so a user who already booked cannot submit
        // again.
        ApiClient.getPreviewStatus(this, 2, new ResponseCallback<PreviewStatusBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, PreviewStatusBean bean) {
                if (bean != null) {
                    int state = bean.appointFlag;
                    // 预约成功、通过
                    if (state == 1) {
                        markPreviewNotified();
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void submitPreview() {
        // resultFlag 1 marks the button as booked and 2 only shows a toast. Any other value, like
        // a null body, changes nothing and is not tracked.
        ApiClient.updatePreviewStatus(this, 1, new ResponseCallback<UpdatePreviewBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, UpdatePreviewBean bean) {
                if (bean != null) {
                    if (bean.resultFlag == 1) {
                        // The tracking call records the checkbox state as it is when the response
                        // arrives.
                        SensorsTracker.trackOrderNowClick(notifyEnabled, "预约成功");
                        markPreviewNotified();
                    } else if (bean.resultFlag == 2) {
                        SensorsTracker.trackOrderNowClick(notifyEnabled, "重复预约");
                        ToastUtils.show("重复预约");
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // Failed submissions are tracked too, with the current checkbox state.
                SensorsTracker.trackOrderNowClick(notifyEnabled, "预约失败");
                ToastUtils.show(msg);
            }
        });
    }

    private void checkCalendarPermission() {
        // Both read and write are required, and having only one still leads to a request for both.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            addCalendarReminder();
        } else {
            // Request code 101 must match the check in onRequestPermissionsResult, or the result
            // is ignored.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An interrupted request delivers an empty grantResults, which fails the length check
            // and shows the toast.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                addCalendarReminder();
            } else {
                ToastUtils.show("请先获取日历权限");
            }
        }
    }

    private void addCalendarReminder() {
        DialogUtils.createCalendarDialog(this, new DialogUtils.CalendarDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // The booking request is only started here; the calendar change below does not
                // wait for its result.
                submitPreview();
                //noinspection Convert2Lambda
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (notifyEnabled) {
                            // SP记录提醒开关
                            SpUtil.putBoolean(PreviewActivity.this, UserSession2.UserAccount.accountId + "CALENDAR_IS_NOTIFY", true);
                            // The event is placed at 09:45:00 on the date from
                            // DateUtils.getToday(), and its text includes prodCount.
                            CalendarHelper.addEventWithReminder(PreviewActivity.this, "新口子上线提醒", "贷款管家今日上线" + prodCount + "家新口子，打开APP优先申请", DateUtils.parseDateTime(DateUtils.getToday() + " 09:45:00"));
                        } else {
                            SpUtil.putBoolean(PreviewActivity.this, UserSession2.UserAccount.accountId + "CALENDAR_IS_NOTIFY", false);
                            // Unchecking removes every event with this title, not just the one
                            // added here.
                            CalendarHelper.deleteEventsByTitle(PreviewActivity.this, "新口子上线提醒");
                        }
                    }
                });
                // The calendar dialog is closed before the animation dialog is shown.
                dialog.dismiss();
                DialogUtils.createPreviewAnimDialog(PreviewActivity.this).show();
            }

            @Override
            public void onCalendarToggle(boolean isChecked) {
                // Only updates the shared flag; nothing is written until the user confirms.
                notifyEnabled = isChecked;
            }
        }).show();
    }

    /**
     * Called from both the status check and a successful submit, so either path leaves the button
     * showing the booked image.
     */
    private void markPreviewNotified() {
        // 预约成功显示UI
        mTvPreview.setImageResource(R.drawable.preview_notified);
        // 不可再次点击
        mTvPreview.setClickable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void showLastOnlineTabFromToday() {
        // Returns to tab 0, the first page in pagerBeans.
        mTabLayout.setCurrentTab(0);
    }

    @Override
    public void showLastOnlineTabFromTomorrow() {
        mTabLayout.setCurrentTab(0);
    }
}
