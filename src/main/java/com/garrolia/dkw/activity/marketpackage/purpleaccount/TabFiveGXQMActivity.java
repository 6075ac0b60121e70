/*
 * Signature editor built on the feedback layout. onCreate relabels the title and hint and fills
 * the EditText with the saved purple_user_sign value, and the OK button writes the text back under
 * the same key, shows a toast and closes. dispatchTouchEvent hides the soft keyboard when a press
 * lands outside the focused EditText, using isTouchOutside for the hit test. TabFiveFragment reads
 * the same key on resume, so the new signature shows once this page finishes.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.UserSession2;

public class TabFiveGXQMActivity extends AppCompatActivity {

    @BindView(R.id.top_view)
    View mTopView;
    @BindView(com.garrolia.core.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.feedback_et_content)
    EditText mFeedbackEtContent;
    @BindView(R.id.feedback_tv_ok)
    TextView mFeedbackTvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_feedback);
        ButterKnife.bind(this);

        //状态栏
        initStatusBar();

        mTopView.setVisibility(View.VISIBLE);
        //获取状态栏高度
        int statusBarHeight = ClickUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UserSession2.screenWidth, statusBarHeight);
        mTopView.setLayoutParams(layoutParams);

        mTvTitle.setText("个性签名");
        mFeedbackEtContent.setHint("个性签名");
        // An unset signature gives the empty default, so the field starts blank and shows the
        // hint.
        String sign = SpUtil.getString(this, "purple_user_sign", "");
        mFeedbackEtContent.setText(sign);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFeedbackTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存签名
                SpUtil.putString(TabFiveGXQMActivity.this, "purple_user_sign", mFeedbackEtContent.getText().toString());
                // The text was saved as typed, empty included; TabFiveFragment shows its default
                // line for an empty value.
                ToastUtils.showShort("签名已更改！");

                finish();
            }
        });

    }

    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press decides whether to hide the keyboard, and it then goes through the normal
        // Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {// 隐藏软件盘
                    // v is non-null here because isTouchOutside returns true only for a non-null
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions skip Activity.dispatchTouchEvent. The window's view tree gets the
            // event first, and onTouchEvent runs only if no view consumed it.
            Window window = getWindow();
            if (window.superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when the view is an EditText and the event point lies outside its
     * rectangle in window coordinates. A null view or any other view type gives false, so no
     * keyboard is hidden. The bounds are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            view.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            // Example: an EditText at window position (40, 200) sized 300 by 100 gives left 40,
            // top 200, right 340 and bottom 300. A touch at (100, 250) is inside and returns
            // false; one at (100, 350) returns true.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

}
