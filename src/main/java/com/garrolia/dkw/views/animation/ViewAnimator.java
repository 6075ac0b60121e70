/*
 * Records animations for a group of views into a list that AnimatorBuilder later merges into one
 * set. Each effect adds one ObjectAnimator per target view and returns this for chaining, while
 * then() and duration() hand control back to the owning builder. Float values pass through
 * toPixels, which converts dp to px only when useDp is true.
 */
package com.garrolia.dkw.views.animation;

import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * view的自定义动画管理类
 */
public class ViewAnimator {
    protected boolean started;
    private final AnimatorBuilder builder;
    private final List<com.nineoldandroids.animation.Animator> animators = new ArrayList<>();
    /**
     * dpToPx and getTargetView read the first element, so at least one view must be passed.
     */
    private final View[] views;
    //是否将传入的值从dp转换为px，默认不转换
    protected boolean useDp = false;

    public ViewAnimator(AnimatorBuilder builder, View... view) {
        this.builder = builder;
        this.views = view;
    }

    /**
     * dp转化为px
     */
    protected float dpToPx(final float sizeInDp) {
        // Example: density 2.0 turns 10dp into 20px.
        return sizeInDp * views[0].getContext().getResources().getDisplayMetrics().density;
    }

    protected float[] toPixels(float... dps) {
        if (!useDp) {
            // Returns the caller's own array unchanged.
            return dps;
        } else {
            float[] pxs = new float[dps.length];
            for (int i = 0; i < dps.length; i++) {
                pxs[i] = dpToPx(dps[i]);
            }
            return pxs;
        }
    }

    /**
     * 通过属性渐变做动画
     */
    public ViewAnimator animateProperty(String propertyName, float... values) {
        for (View view : views) {
            // ObjectAnimator finds the setter from the property name on each view; one animator is
            // added per view.
            animators.add(ObjectAnimator.ofFloat(view, propertyName, toPixels(values)));
        }
        return this;
    }

    /**
     * 缩放x轴做动画
     */
    public ViewAnimator scaleX(float... scaleX) {
        return animateProperty("scaleX", scaleX);
    }

    /**
     * 缩放y轴上做动画
     */
    public ViewAnimator scaleY(float... scaleY) {
        return animateProperty("scaleY", scaleY);
    }

    /**
     * 缩放x、y轴上做动画
     */
    public ViewAnimator scaleXY(float... scale) {
        scaleX(scale);
        scaleY(scale);
        return this;
    }

    /**
     * 背景色渐变动画
     */
    public ViewAnimator backgroundColor(int... colors) {
        for (View view : views) {
            // ArgbEvaluator blends each colour channel separately, where plain int stepping would
            // pass through unrelated colours; colours skip toPixels.
            ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", colors);
            animator.setEvaluator(new ArgbEvaluator());
            animators.add(animator);
        }
        return this;
    }

    /**
     * 文字颜色渐变
     */
    public ViewAnimator textColor(int... colors) {
        for (View view : views) {
            // Views that are not TextViews get no text colour animator.
            if (view instanceof TextView) {
                ObjectAnimator animator = ObjectAnimator.ofInt(view, "textColor", colors);
                animator.setEvaluator(new ArgbEvaluator());
                animators.add(animator);
            }
        }
        return this;
    }



    protected List<com.nineoldandroids.animation.Animator> getAnimators() {
        return animators;
    }

    /**
     * 链接AnimatorBuilder，for多个视图
     */
    public ViewAnimator then(View... views) {
        // Adds a new ViewAnimator to the same builder, so these views animate together with the
        // earlier ones, not after them.
        return builder.target(views);
    }

    /**
     * 设置父builder的动画时长并返回父builder
     */
    public AnimatorBuilder duration(long duration) {
        return builder.duration(duration);
    }

    /**
     * 返回第一个目标view
     */
    public View getTargetView() {
        return views[0];
    }

    public boolean isStarted() {
        return started;
    }

}
