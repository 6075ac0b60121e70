/*
 * A FrameLayout that inflates one shared layout and reuses it for loading, failed, no-network,
 * empty and message states. Each show method makes the page visible, sets the content's top offset
 * from a margin level, sets the message text and swaps the icon. Most of them load an
 * animation-list drawable and start it. The refresh, go, small go and rescreen buttons all forward
 * clicks to the listener given at construction, the only place they get one. A button's visibility
 * carries over between calls unless the method sets it.
 */
package com.app.commonlibrary.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.ClickUtil;

public class LoadingPage extends FrameLayout {
    private LinearLayout loadingContainer;
    private ViewGroup failedContainer;
    private ViewGroup loadingLayout;
    private TextView messageText;
    private ImageView loadingIcon;
    private TextView refreshButton;
    private TextView goButton;
    private TextView smallGoButton;
    private TextView rescreenButton;
    private LinearLayout lineAlpha;
    private Context context;
    /**
     * Null unless the constructor with a listener was used, in which case the buttons get a null
     * listener.
     */
    private OnClickListener clickListener;

    public LoadingPage(Context context, OnClickListener listener) {
        super(context);
        this.clickListener = listener;
        this.context = context;
        this.initViews(context);
    }

    public LoadingPage(Context context) {
        super(context);
        this.context = context;
        this.initViews(context);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with no parent, so the root's layout attributes from the XML are not applied;
        // the view is then added to this FrameLayout.
        View content = LayoutInflater.from(context).inflate(R.layout.common_loading_layout, null);
        this.addView(content);
        this.loadingContainer = (LinearLayout) content.findViewById(R.id.loading_layout_show);
        this.loadingLayout = (ViewGroup) content.findViewById(R.id.loading_layout);
        this.failedContainer = (ViewGroup) content.findViewById(R.id.failed_layout);
        this.messageText = (TextView) content.findViewById(R.id.failed_message_text);
        this.refreshButton = (TextView) content.findViewById(R.id.refresh_btn);
        this.goButton = (TextView) content.findViewById(R.id.go_btn);
        this.smallGoButton = (TextView) content.findViewById(R.id.comon_loading_small_go);
        this.rescreenButton = (TextView) content.findViewById(R.id.rescreen_btn);
        this.loadingIcon = (ImageView) content.findViewById(R.id.iv_loading);
        this.lineAlpha = (LinearLayout) content.findViewById(R.id.line_alpha);
        // Listeners are set once here, so clickListener must be assigned before initViews runs, as
        // the listener constructor does.
        this.refreshButton.setOnClickListener(this.clickListener);
        this.goButton.setOnClickListener(this.clickListener);
        this.smallGoButton.setOnClickListener(this.clickListener);
        this.rescreenButton.setOnClickListener(this.clickListener);
    }

    /**
     * Hides the refresh button and clears the message while the frame_loading animation plays. The
     * drawable has to be an AnimationDrawable for the cast to succeed.
     */
    public void showLoading(int margin) {
        this.setVisibility(View.VISIBLE);
        this.setLoadingMarginTop(margin);
        this.failedContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.INVISIBLE);
        this.messageText.setText("");
        this.loadingIcon.setImageResource(R.drawable.frame_loading);
        AnimationDrawable ad = (AnimationDrawable) this.loadingIcon.getDrawable();
        ad.start();
    }

    /**
     * Unlike showLoading and showEmpty, this leaves the refresh button's visibility unchanged, so
     * it keeps whatever state it was last given.
     */
    public void showFailed(int margin) {
        this.setVisibility(View.VISIBLE);
        this.setLoadingMarginTop(margin);
        this.failedContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.messageText.setText(this.context.getResources().getString(R.string.loading_fail));
        this.loadingIcon.setImageResource(R.drawable.loadlibrary_step);
        AnimationDrawable ad = (AnimationDrawable) loadingIcon.getDrawable();
        ad.start();
    }

    public void showNoWifi(int margin) {
        this.setVisibility(View.VISIBLE);
        this.setLoadingMarginTop(margin);
        this.failedContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        // Uses a fixed literal message rather than a string resource.
        this.messageText.setText("网络不给力哦...");
        this.loadingIcon.setImageResource(R.drawable.loading_nowifi);
        AnimationDrawable ad = (AnimationDrawable) loadingIcon.getDrawable();
        ad.start();
    }

    public void showEmpty(int margin) {
        this.setVisibility(View.VISIBLE);
        this.setLoadingMarginTop(margin);
        this.failedContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.INVISIBLE);
        this.messageText.setText(this.context.getResources().getString(R.string.loading_no_message));
        this.loadingIcon.setImageResource(R.drawable.loading_null);
        AnimationDrawable ad = (AnimationDrawable) loadingIcon.getDrawable();
        ad.start();
    }

    public void showEmptyWithMessage(int margin, String message) {
        this.setVisibility(View.VISIBLE);
        this.setLoadingMarginTop(margin);
        this.failedContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.INVISIBLE);
        this.messageText.setText(message);
        this.loadingIcon.setImageResource(R.drawable.loading_null);
        AnimationDrawable ad = (AnimationDrawable) loadingIcon.getDrawable();
        ad.start();
    }

    /**
     * The only state that doesn't start an animation, so iconResId may be any drawable.
     */
    public void showWithIcon(int margin, int iconResId, String text) {
        this.setVisibility(View.VISIBLE);
        this.setLoadingMarginTop(margin);
        this.failedContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.INVISIBLE);
        this.messageText.setText(text);
        this.loadingIcon.setImageResource(iconResId);
    }

    /**
     * Leaves all buttons as they are; the wrapper methods below set one button before calling
     * this.
     */
    public void showMessage(int margin, String text) {
        this.setVisibility(View.VISIBLE);
        this.setLoadingMarginTop(margin);
        this.failedContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.messageText.setText(text);
        this.loadingIcon.setImageResource(R.drawable.loading_null);
        AnimationDrawable ad = (AnimationDrawable) loadingIcon.getDrawable();
        ad.start();
    }

    public void showMessageWithRefresh(int margin, String text, boolean show) {
        // INVISIBLE rather than GONE, so a hidden button still takes its space.
        this.refreshButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        this.showMessage(margin, text);
    }

    public void showMessageWithGoButton(int margin, String text, boolean show, String hint) {
        this.goButton.setText(hint);
        this.goButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        this.showMessage(margin, text);
    }

    public void showMessageWithSmallGoButton(int margin, String text, boolean show, String hint) {
        this.smallGoButton.setText(hint);
        this.smallGoButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        this.showMessage(margin, text);
    }

    /**
     * Maps a margin level to the loading container's top margin in dp: 0 gives 209, 1 gives 145, 2
     * gives 105, and any other value falls back to 145, so level 7 gets the same offset as level
     * 1. The new RelativeLayout params have width MATCH_PARENT and height WRAP_CONTENT
     * and replace the container's previous params.
     */
    private void setLoadingMarginTop(int margin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (margin == 0) {
            params.setMargins(0, ClickUtil.dp2px(context, 209.0F), 0, 0);
        } else if (margin == 1) {
            params.setMargins(0, ClickUtil.dp2px(context, 145.0F), 0, 0);
        } else if (margin == 2) {
            params.setMargins(0, ClickUtil.dp2px(context, 105.0F), 0, 0);
        } else {
            params.setMargins(0, ClickUtil.dp2px(context, 145.0F), 0, 0);
        }
        this.loadingContainer.setLayoutParams(params);
    }
}
