/*
 * Switches between two child views it creates itself, using fixed 300 ms linear in and out
 * animations. The constructor keeps the context and registers the switcher as its own ViewFactory,
 * so each child is inflated from tips_exchange_text. It then loads and installs both animations.
 * bindAnimationListeners can later restore those animations if other code replaced them.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ViewSwitcher;

import com.garrolia.dkw.R;

/**
 * 首页通知切换控件
 */
public class TipsAutoViewSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    private Animation inAnimation, outAnimation;
    /**
     * Kept for makeView, which inflates the children with it.
     */
    private Context context;

    public TipsAutoViewSwitcher(Context context) {
        this(context, null);
    }

    public TipsAutoViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    /**
     * 初始化动画参数
     */
    private void initAnimations() {
        // setFactory makes the ViewSwitcher call makeView for its two children, so the inflation
        // happens here, during construction.
        this.setFactory(this);

        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();

        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);
    }

    /**
     * 定义将要进入到屏幕的控件的动画样式
     *
     * @return
     */
    private Animation createInAnimation() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitch_in);
        in.setDuration(300);
        // Keeps the animation's end state after it finishes, so the incoming view stays in its
        // final position.
        in.setFillAfter(true);
        in.setInterpolator(new LinearInterpolator());
        return in;
    }

    /**
     * 定义将要离开屏幕的控件的动画样式
     *
     * @return
     */
    private Animation createOutAnimation() {
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitcher_out);
        out.setDuration(300);
        out.setFillAfter(true);
        out.setInterpolator(new LinearInterpolator());
        return out;

    }

    @Override
    public View makeView() {
        // No parent is passed, so the root element's size and margin attributes from the layout
        // are not applied.
        return View.inflate(context, R.layout.tips_exchange_text, null);
    }

    /**
     * Reinstalls each stored animation only when the current one differs, and gives it a listener
     * that puts the paired animation back when it ends. Calling this while both are already in
     * place changes nothing, listeners included.
     */
    public void bindAnimationListeners() {
        if (this.getInAnimation() != inAnimation) {
            this.setInAnimation(inAnimation);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TipsAutoViewSwitcher.this.setOutAnimation(outAnimation);
                }
            });
        }
        if (this.getOutAnimation() != outAnimation) {
            this.setOutAnimation(outAnimation);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TipsAutoViewSwitcher.this.setInAnimation(inAnimation);
                }
            });
        }
    }
}
