/*
 * Builds a feedback screen where the user picks labels, a star rating and a short text for one
 * product, then sends them to the server. The feedback type comes from the intent; type "0" shows
 * a radio group that switches between types "1" and "2". Each type change reloads labels through
 * loadProductLabels, which rebuilds the checkboxes in showLabels. Selection is read back by index
 * in getSelectedTags. The send button checks login and input before submitDiscuss posts the
 * result, broadcasts a refresh event and closes the screen.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.NoContainsEmojiEditText;
import com.garrolia.dkw.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoanDetailDiscussActivity extends BaseActivity {

    /**
     * Current feedback type as sent to the server. "0" only means "let the user choose"; onCreate
     * turns it into "1" before any request.
     */
    private String feedbackType = "0";
    private LinearLayout labelContainer1;
    private LinearLayout labelContainer2;
    private RatingBar starBar;
    /**
     * Mirrors the rating bar in whole stars and starts at 5 to match the bar's initial
     * setStar(5.0f), so an untouched bar still submits a score.
     */
    private int starCount = 5;
    private TextView wordCount;
    private NoContainsEmojiEditText questionEdit;
    private String productId;
    /**
     * Last non-empty label list from the server; null until the first successful load.
     */
    List<ProductLabelEntity> productLabels;
    /**
     * One checkbox per entry of productLabels, in the same order, so index i in both lists refers
     * to the same label.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();
    private String productName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail_discuss);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        TextView tag = (TextView) findViewById(R.id.tag);
        // Switching type reloads that type's labels; showLabels then replaces the old checkboxes,
        // so earlier selections are dropped.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.yfkBtn:
                        feedbackType = "1";
                        loadProductLabels("1");
                        break;
                    case R.id.bxsqBtn:
                        feedbackType = "2";
                        loadProductLabels("2");
                        break;
                }
            }
        });
        // Extras that are absent leave the field defaults: productId and productName stay null,
        // and feedbackType stays "0".
        Intent intent = getIntent();
        if (intent.hasExtra("mProductId")) {
            productId = intent.getStringExtra("mProductId");
        }
        if (intent.hasExtra("feedbackType")) {
            feedbackType = intent.getStringExtra("feedbackType");
        }
        if (intent.hasExtra("productName")) {
            productName = intent.getStringExtra("productName");
        }

        // Only type "0" reveals the chooser; it defaults to "1" here without checking a radio
        // button, so the labels loaded below are type-1 labels.
        if (!TextUtils.isEmpty(feedbackType) && TextUtils.equals("0", feedbackType)) {
            //类型为0时显示类型选择，默认选1
            feedbackType = "1";
            radioGroup.setVisibility(View.VISIBLE);
            tag.setVisibility(View.VISIBLE);
        }
        initViews();
        // Called after initViews because showLabels writes into the label containers found there.
        loadProductLabels(feedbackType);

        // 软键盘弹框后上推修复
        View rootView = getWindow().getDecorView();
        View content = findViewById(android.R.id.content);
        // The listener fires on every layout pass of the window, including when the soft keyboard
        // opens or closes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardPaddingListener(rootView, content));
    }

    /**
     * Returns a listener that gives the content view bottom padding equal to the part of the
     * screen hidden under the keyboard, so the content is pushed up. For example, with a screen
     * height of 1920 and a visible frame ending at 1100, the bottom padding becomes 820. Top
     * padding is always the status bar height.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardPaddingListener(final View rootView, final View content) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
                int hiddenHeight = screenHeight - r.bottom;
                if (hiddenHeight != 0) {
                    // setPadding triggers a new layout, which fires this listener again; padding
                    // is only set when it differs, so the listener settles instead of re-padding
                    // on every pass.
                    if (content.getPaddingBottom() != hiddenHeight) {
                        content.setPadding(0, getStatusBarHeight(), 0, hiddenHeight);
                    }
                } else {
                    if (content.getPaddingBottom() != 0) {
                        content.setPadding(0, getStatusBarHeight(), 0, 0);
                    }
                }
            }
        };
    }

    /**
     * Looks up the system "status_bar_height" dimension by name and returns 0 when the platform
     * has no such resource.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void initViews() {
        setToolbarBackground(R.color.color_top_bg);
        setToolbarTitle("评论");
        setToolbarTitleColor(getResources().getColor(R.color.white));
        // Checks run in order: login first (opens login and stops), then at least one label, then
        // non-blank text of at least 3 characters after trimming. Only then is the event tracked
        // and the request sent.
        setRightTextWithListener("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserSession2.UserAccount.isLoggedIn){
                    TextViewUtil.startLoginActivity(LoanDetailDiscussActivity.this);
                    return;
                }
                //评论发送
                String mechanismType = UserSession.getInstance().getPhoneNumber();
                // Same fixed version string that loadProductLabels sends.
                String appVersion = "2.0";

                String tags = getSelectedTags();//标签字符串
                if (TextUtils.isEmpty(tags)) {
                    ToastUtils.show("请选择点评标签");
                    return;
                }

                String feedbackInfo = questionEdit.getText().toString().trim();
                if (TextUtils.isEmpty(feedbackInfo)) {
                    ToastUtils.show("请输入点评内容");
                    return;
                }else if(feedbackInfo.length() < 3){
                    ToastUtils.show("评论内容太短了！");
                    return;
                }

                // Sends the last whole-star value, e.g. 4 stars becomes "4".
                String feedbackScore = "" + starCount;
                String extended_word = "";
                String user_mobile = "";
                // Tracked before the request, so a submission that later fails is still counted.
                Analytics.EventTracker.trackFeedbackSubmit(LoanDetailDiscussActivity.this, productName, productId, tags);
                submitDiscuss(mechanismType, productId, appVersion, feedbackType, tags, feedbackInfo, feedbackScore, extended_word, user_mobile);
            }
        });

        labelContainer1 = (LinearLayout) findViewById(R.id.lableContainer1);
        labelContainer2 = (LinearLayout) findViewById(R.id.lableContainer2);

        starBar = (RatingBar) findViewById(R.id.starBar);
        starBar.setClickable(true);
        starBar.setStar(5.0f);

        // Full steps keep ratingCount whole, so the int cast in the listener below loses nothing.
        starBar.setStepSize(RatingBar.StepSize.Full);

        starBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                starCount = (int) ratingCount;
            }
        });
        wordCount = (TextView) findViewById(R.id.words);
        questionEdit = (NoContainsEmojiEditText) findViewById(R.id.questionET);
        // 最多输入140字
        questionEdit.addTextChangedListener(new TextWatcher() {

            // State shared between the watcher callbacks: temp holds the text seen in
            // beforeTextChanged, and the selection holds the cursor position after the edit.
            int selectionStart;
            int selectionEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = questionEdit.getSelectionStart();
                selectionEnd = questionEdit.getSelectionEnd();
                // Above 140 characters, the character just before the cursor is deleted, the text
                // is set again and the cursor is restored to its earlier position.
                if (temp.length() > 140) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    questionEdit.setText(s);
                    questionEdit.setSelection(tempSelection);
                }
                // Counter shows the current length against the limit, e.g. "37/140".
                wordCount.setText("" + questionEdit.getText().length() + "/140");
            }
        });
    }

    /**
     * Joins the names of the checked labels with commas in display order. For example, with labels
     * A, B and C and only B and C checked, the result is "B,C". An empty string means nothing was
     * selected, or no labels are loaded; the send button treats that as "choose a label".
     */
    public String getSelectedTags() {
        String result = "";
        if (null == checkBoxes || null == productLabels || checkBoxes.size() <= 0 || productLabels.size() <= 0) {
            return result;
        }

        for (int i = 0; i < checkBoxes.size(); i++) {
            boolean isCheck = checkBoxes.get(i).isChecked();
            // The index bound keeps a checkbox with no matching label from being read.
            if (isCheck && i < productLabels.size()) {
                if (TextUtils.isEmpty(result)) {
                    result += productLabels.get(i).labelName;
                } else {
                    result += ("," + productLabels.get(i).labelName);
                }
            }
        }

        return result;
    }

    /**
     * Requests the label list for the given type. A successful, non-empty result replaces
     * productLabels and redraws; an empty list leaves the previous labels shown.
     */
    private void loadProductLabels(String feedbackType) {
        ApiClient.getOpinionFeedbackLabels(this, feedbackType, "2.0", new ResponseCallback<DetailDiscussResult>() {
            @Override
            public void onSuccess(Context context, DetailDiscussResult data) {
                if (null != data) {
                    if (data.productLabelList.size() > 0) {
                        LoanDetailDiscussActivity.this.productLabels = data.productLabelList;
                        showLabels();
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {

            }
        });
    }

    /**
     * Rebuilds all label checkboxes from productLabels. Clearing the containers and checkBoxes
     * first keeps the list index-aligned with productLabels after a reload.
     */
    public void showLabels() {
        if (productLabels.size() > 0) {
            labelContainer1.removeAllViews();
            labelContainer2.removeAllViews();
            checkBoxes.clear();
            for (int i = 0; i < productLabels.size(); i++) {
                CheckBox checkBox = new CheckBox(LoanDetailDiscussActivity.this);
                // Checked boxes only change text color. Unchecking restores the grey text and
                // reapplies the hidden button and background.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            buttonView.setTextColor(Color.parseColor("#356BFE"));
                        } else {
                            buttonView.setTextColor(Color.parseColor("#727272"));
                            buttonView.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                            buttonView.setBackgroundResource(R.drawable.checkbox_loan_product_style);
                        }
                    }
                });
                checkBox.setText(productLabels.get(i).labelName);
                checkBox.setTextColor(Color.parseColor("#727272"));
                checkBox.setTextSize(12);
                checkBox.setBackgroundResource(R.drawable.checkbox_loan_product_style);
                //隐藏选中的按钮
                checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 设置按钮的大小
                checkBox.setPadding(21, 0, 21, 0);
                // Fixed 26dp height is converted to pixels; width wraps the label text. Padding
                // and margins are raw pixel values.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ClickUtil.dp2px(LoanDetailDiscussActivity.this, 26f));
                layoutParams.setMargins(17, 16, 17, 16);
                checkBox.setLayoutParams(layoutParams);
                // The first five labels go in the first row and the rest in the second. For
                // example, 7 labels give rows of 5 and 2.
                if (i < 5) {
                    labelContainer1.addView(checkBox);
                } else {
                    labelContainer2.addView(checkBox);
                }
                checkBoxes.add(checkBox);
            }
        }
    }

    /**
     * 提交评论
     */
    public void submitDiscuss(String mechanism_type, String productId, String app_version, String feedbackType, String tags, String feedbackInfo,
                              String feedbackScore, String extended_word, String user_mobile) {
        // Sends the feedback. Success posts RefreshEvent(0) so subscribers can refresh, then
        // closes the screen; failure shows the server message and keeps the input for retry.
        ApiClient.submitProductOpinionFeedback(this, mechanism_type, productId, app_version, feedbackType, tags, feedbackInfo,
                feedbackScore, extended_word, user_mobile, new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(Context context, JSONObject data) {
                        EventBus.getDefault().post(new RefreshEvent(0));
                        finish();
                    }

                    @Override
                    public void onFailure(Context context, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onStart(Context context) {

                    }
                });
    }
}
