/*
 * Collects the animations of several views into one nineoldandroids AnimatorSet that plays them
 * together. animate() creates a builder and its first ViewAnimator; then() on a ViewAnimator adds
 * more targets to the same builder, and duration() returns to it. start() builds the set, applies
 * any duration, start delay and interpolator that are set, and starts it at once or on the anchor
 * view's next pre-draw. Builders can be linked through parent and next: starting a child starts
 * its root, and the end of each set starts the next builder.
 */
package com.garrolia.dkw.views.animation;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimatorBuilder {

    public static ViewAnimator animate(View... view) {
        return new AnimatorBuilder().target(view);
    }
    List<ViewAnimator> builders = new ArrayList<>();
    /**
     * Boxed so null means unset, leaving each animator's own value in place.
     */
    Long duration = null;
    Long startDelay = null;
    Interpolator interpolator = null;
    AnimatorCallbacks.OnStartListener startListener;
    AnimatorCallbacks.OnEndListener endListener;
    /**
     * Kept in a field so the pre-draw callback can start the set built in start().
     */
    com.nineoldandroids.animation.AnimatorSet animatorSet;
    View anchorView = null;
    /**
     * When set, start() delegates here so a chain always begins at its first builder.
     */
    AnimatorBuilder parent = null;
    AnimatorBuilder next = null;

    public ViewAnimator target(View... view) {
        ViewAnimator builder = new ViewAnimator(this, view);
        builders.add(builder);
        return builder;
    }

    /**
     * 将目前的所有动画，转为android动画集，此方法将所有的builder中所有的view和动画效果copy出来，并创建动画集
     */
    protected com.nineoldandroids.animation.AnimatorSet buildAnimatorSet() {
        List<com.nineoldandroids.animation.Animator> list = new ArrayList<com.nineoldandroids.animation.Animator>();

        //将所有的view动画渐变集合一块执行，
        for (ViewAnimator builder : builders) {
            list.addAll(builder.getAnimators());
        }

        //取第一个已开始的builder的目标view作为锚点，在其绘制前再启动动画
        for (ViewAnimator builder : builders) {
            if (builder.isStarted()) {
                anchorView = builder.getTargetView();
                break;
            }
        }
        //添加目标view动画
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(list);

        //设置动画时长，开始时长，插值器
        if (duration != null) {
            animatorSet.setDuration(duration);
        }
        if (startDelay != null) {
            animatorSet.setStartDelay(startDelay);
        }
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }

        //动画开始结束监听
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                if (endListener != null) {
                    endListener.onEnd();
                }
                if (next != null) {
                    // Parent is cleared first; otherwise next.start() would delegate back up and
                    // start this set again.
                    next.parent = null;
                    next.start();
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });
        return animatorSet;
    }

    /**
     * start动画
     */
    public AnimatorBuilder start() {
        if (parent != null) {
            parent.start();
        } else {
            animatorSet = buildAnimatorSet();
            if (anchorView != null) {
                // Waits until the anchor is about to draw; the listener removes itself so it fires
                // once, and returning false skips that single draw pass.
                anchorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        animatorSet.start();
                        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            } else {
                animatorSet.start();
            }
        }
        return this;
    }

    public AnimatorBuilder duration(long timeInMillis) {
        this.duration = timeInMillis;
        return this;
    }
}
