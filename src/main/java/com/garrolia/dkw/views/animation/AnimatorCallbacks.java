/*
 * Holds two single-method listener interfaces that AnimatorBuilder calls when its animation set
 * starts and ends.
 */
package com.garrolia.dkw.views.animation;

public class AnimatorCallbacks {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnEndListener {
        void onEnd();
    }

    // 功能类似AnimatorListener，但和AnimatorListener不同，继承后，只会实现你想关注的回调，没用的不需要继承。
}
