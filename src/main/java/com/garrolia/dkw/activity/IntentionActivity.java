/*
 * Lets the user pick a money limit and a time limit from label lists supplied by the server,
 * answer three yes/no questions, and then open PickActivity. onCreate sets the layout, rebuilds
 * the content view with a status bar placeholder, binds the views, draws the initial yes/no icons
 * and requests the label lists. The response fills moneyLimitList and timeLimitList and preselects
 * the first kept entry of each. onViewClick handles every tap: it opens the selection dialogs,
 * flips the three flags and redraws their icons, and, once both tags are set, tracks the choice,
 * posts it on the event bus and starts PickActivity.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.dialog.IntentionSelectDialog;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventBusHelper;
import com.garrolia.dkw.util.SensorsTracker;

import java.util.List;

public class IntentionActivity extends BaseActivity {

    @BindView(R.id.intention_tv_money_limit)
    TextView   mTvMoneyLimt;
    @BindView(R.id.intention_tv_time_limit)
    TextView   mTvTimeLimt;
    @BindView(R.id.intention_tv_socail_yes)
    TextView   mTvSocailYes;
    @BindView(R.id.intention_tv_socail_no)
    TextView   mTvSocailNo;
    @BindView(R.id.intention_tv_zima_yes)
    TextView   mTvZimaYes;
    @BindView(R.id.intention_tv_zima_no)
    TextView   mTvZimaNo;
    @BindView(R.id.intention_tv_accept_yes)
    TextView   mTvAcceptYes;
    @BindView(R.id.intention_tv_accept_no)
    TextView   mTvAcceptNo;
    @BindView(R.id.intention_tv_pick)
    TextView   mTvPick;

    /**
     * Null until loadPopLabels succeeds with more than one entry. The money dialog opens only when
     * this list is non-empty.
     */
    private List<PopLabelBean.ProductTagBean> moneyLimitList;
    private List<PopLabelBean.ProductTagBean> timeLimitList;
    /**
     * The current choices; both must be non-null before the pick button does anything.
     */
    private PopLabelBean.ProductTagBean selectedMoneyTag, selectedTimeTag;

    /**
     * All three flags default to false, so at start the "no" side of each question carries the
     * selected icon.
     */
    private boolean socialChecked = false;
    private boolean zimaChecked   = false;
    private boolean acceptChecked = false;

    private Drawable yesIcon;
    private Drawable noIcon;

    /**
     * Set in initViews and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intention);
        // initViews must run before initData, because initData draws icons on the bound text views
        // and would hit null fields otherwise.
        initViews();
        initData();
        removeNoNetworkPage();
    }

    private void initViews() {
        initTitleBar();
        // Binding after the content has been moved still finds the views, because they stay inside
        // the window's content container.
        unbinder = ButterKnife.bind(this);
    }

    private void initTitleBar() {
        setToolbarTitle("");
        setLeftImage(R.mipmap.new_login_ic_back);
        setToolbarTitleColor(getResources().getColor(R.color.color_333333));
        // Wrap the content view in a vertical layout with a status bar placeholder on top
        ViewGroup mContentframeLayout = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content))
                .getChildAt(0);
        // Child 0 of android.R.id.content is the layout set by setContentView. It is removed from
        // the container and re-added below the placeholder.
        ViewGroup parent = ((ViewGroup) this.findViewById(android.R.id.content));
        parent.removeView(mContentframeLayout);
        LinearLayout llRoot = new LinearLayout(this);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        View statusBarView = LayoutInflater.from(this).inflate(R.layout.base_include_status_bar, null);
        // The placeholder copies the page background, so the area behind the status bar matches
        // the page.
        statusBarView.setBackground(mContentframeLayout.getBackground());
        llRoot.addView(statusBarView);
        llRoot.addView(mContentframeLayout);
        // Index 0 puts the new root first in the content container.
        parent.addView(llRoot, 0);
        // ImmersionBar is given the placeholder view and is set for dark status bar text.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.color_333333)
                .statusBarView(statusBarView)
                .init();
    }

    private void initData() {
        yesIcon = getResources().getDrawable(R.mipmap.intention_ic_yes);
        noIcon = getResources().getDrawable(R.mipmap.intention_ic_no);
        // setCompoundDrawables uses each drawable's own bounds. Without these calls the icons
        // would have empty bounds and would not show.
        yesIcon.setBounds(0, 0, yesIcon.getMinimumWidth(), yesIcon.getMinimumHeight());
        noIcon.setBounds(0, 0, noIcon.getMinimumWidth(), noIcon.getMinimumHeight());
        // With all three flags still false, this paints each pair in its starting state before the
        // network request returns.
        updateCheckState(acceptChecked, mTvAcceptYes, mTvAcceptNo);
        updateCheckState(zimaChecked, mTvZimaYes, mTvZimaNo);
        updateCheckState(socialChecked, mTvSocailYes, mTvSocailNo);
        loadPopLabels();
    }

    /**
     * Puts yesIcon on whichever view of the pair matches the flag and noIcon on the other: true
     * marks yesView, false marks noView. Only the left drawable slot is used.
     */
    private void updateCheckState(boolean isChecked, TextView yesView, TextView noView) {
        if (isChecked) {
            yesView.setCompoundDrawables(yesIcon, null, null, null);
            noView.setCompoundDrawables(noIcon, null, null, null);
        } else {
            noView.setCompoundDrawables(yesIcon, null, null, null);
            yesView.setCompoundDrawables(noIcon, null, null, null);
        }
    }


    private void removeNoNetworkPage() {
    }

    public void loadPopLabels() {
        // The current time in milliseconds is passed as a string argument with the request.
        ApiClient.getPopLabels(this, String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onSuccess(Context context, PopLabelBean data) {
                // A null body, or a list with fewer than two entries, leaves that list and its
                // selection unchanged, so the matching dialog and the pick button stay inactive.
                if (data != null) {
                    // The first entry of each list is dropped before use
                    if (data.queryList2 != null && data.queryList2.size() > 1) {
                        // The response list is changed in place. For labels [A, B, C], the list
                        // becomes [B, C], and B is shown and selected.
                        data.queryList2.remove(0);
                        moneyLimitList = data.queryList2;
                        mTvMoneyLimt.setText(moneyLimitList.get(0).labelName);
                        selectedMoneyTag = moneyLimitList.get(0);
                    }
                    if (data.queryList3 != null && data.queryList3.size() > 1) {
                        data.queryList3.remove(0);
                        // Same trimming and preselection as the money list, applied to the time
                        // list.
                        timeLimitList = data.queryList3;
                        mTvTimeLimt.setText(timeLimitList.get(0).labelName);
                        selectedTimeTag = timeLimitList.get(0);
                    }

                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }

    @OnClick({R.id.intention_tv_money_limit, R.id.intention_tv_time_limit, R.id.intention_tv_pick, R.id
            .intention_tv_socail_yes, R.id.intention_tv_socail_no, R.id.intention_tv_zima_yes, R.id
            .intention_tv_zima_no, R.id.intention_tv_accept_yes, R.id.intention_tv_accept_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.intention_tv_money_limit:
                if (!CollectionUtils.isEmpty(moneyLimitList)) {
                    // The dialog is built from the stored list, so it offers only the entries kept
                    // after the first was dropped.
                    IntentionSelectDialog moneyDialog = new IntentionSelectDialog(this, moneyLimitList, "");
                    moneyDialog.show();
                    // The listener is set after show(). A selection replaces both the label text
                    // and selectedMoneyTag; a null tag is ignored.
                    moneyDialog.setOnSelectListener(new IntentionSelectDialog.OnSelectListener() {
                        @Override
                        public void onSelected(PopLabelBean.ProductTagBean tag) {
                            if (tag != null) {
                                mTvMoneyLimt.setText(tag.labelName);
                                selectedMoneyTag = tag;
                            }
                        }
                    });
                }
                break;
            case R.id.intention_tv_time_limit:
                if (!CollectionUtils.isEmpty(timeLimitList)) {
                    IntentionSelectDialog timeDialog = new IntentionSelectDialog(IntentionActivity.this,
                            timeLimitList, "");
                    timeDialog.show();
                    // Works like the money dialog, but updates the time label and selectedTimeTag.
                    timeDialog.setOnSelectListener(new IntentionSelectDialog.OnSelectListener() {
                        @Override
                        public void onSelected(PopLabelBean.ProductTagBean tag) {
                            mTvTimeLimt.setText(tag.labelName);
                            selectedTimeTag = tag;
                        }
                    });
                }
                break;
            // The six yes/no cases each set their flag and redraw the pair. Tapping the side
            // already selected just redraws the same state.
            case R.id.intention_tv_socail_yes:
                socialChecked = true;
                updateCheckState(socialChecked, mTvSocailYes, mTvSocailNo);
                break;
            case R.id.intention_tv_socail_no:
                socialChecked = false;
                updateCheckState(socialChecked, mTvSocailYes, mTvSocailNo);
                break;
            case R.id.intention_tv_zima_yes:
                zimaChecked = true;
                updateCheckState(zimaChecked, mTvZimaYes, mTvZimaNo);
                break;
            case R.id.intention_tv_zima_no:
                zimaChecked = false;
                updateCheckState(zimaChecked, mTvZimaYes, mTvZimaNo);
                break;
            case R.id.intention_tv_accept_yes:
                acceptChecked = true;
                updateCheckState(acceptChecked, mTvAcceptYes, mTvAcceptNo);
                break;
            case R.id.intention_tv_accept_no:
                acceptChecked = false;
                updateCheckState(acceptChecked, mTvAcceptYes, mTvAcceptNo);
                break;
            case R.id.intention_tv_pick:
                // Tapping pick before both lists have loaded does nothing, since both tags start
                // null.
                if (selectedTimeTag != null && selectedMoneyTag != null) {
                    // Records the chosen label names and the three flags before the event is
                    // posted and the next screen opens.
                    SensorsTracker.trackStartMatchDetailClick(selectedMoneyTag.labelName, selectedTimeTag.labelName,
                            socialChecked, zimaChecked, acceptChecked);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_intention_money_data", selectedMoneyTag);
                    bundle.putParcelable("key_intention_time_data", selectedTimeTag);
                    // The bundle carries both tags as Parcelables under fixed keys and is posted
                    // on the event bus with code 5.
                    EventBusHelper.postEvent(5, bundle);
                    // PickActivity receives only the labelCode of each tag, not the flags.
                    PickActivity.start(this, selectedMoneyTag.labelCode, selectedTimeTag.labelCode);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Overridden as a no-op; this screen's status bar is set up in initTitleBar instead.
     */
    @Override
    protected void initStatusBar() {
        //不修改状态栏
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the bound fields and click listeners. A second call would
        // throw.
        unbinder.unbind();
    }

}
