/*
 * Turns lifecycle callbacks, pager user-visible hints and show/hide changes into one visible
 * state, calling lazyLoad on the first show after each view creation and onShow or onHide on every
 * change. All paths meet in dispatchVisibility, which also forwards the change to visible child
 * PagerFragmentMT instances unless a lifecycle callback cleared skipLoad just before. The flags
 * paused, pendingLoad and firstLoad carry state between callbacks that arrive before and after
 * resume.
 */
package com.example.market.blue.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.example.market.blue.utils.Logger;

import java.util.List;

public abstract class PagerFragmentMT extends CommonFragment {
    /**
     * True means the next dispatch forwards to children; a dispatch that finds it false only
     * resets it to true.
     */
    private boolean skipLoad = true;
    protected View rootView;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void onViewReady() {
        Logger.log(toString());
    }

    protected void lazyLoad() {
        Logger.log(toString());
    }

    /**
     * 子类可以根据需求重写此接口
     */
    protected void onShow() {
        Logger.log(toString());
    }

    /**
     * 子类可以根据需求重写此接口
     */
    protected void onHide() {
        Logger.log(toString());
    }

    private boolean paused;
    private boolean firstLoad = true;
    private boolean pendingLoad;
    private boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(toString());
        //如果app切换到后臺，就不处理HIDE和SHOW事件
        if (isResumed()) {
            // A repeated hint with the same value dispatches nothing.
            if (!visible && isVisibleToUser) {
                dispatchVisibility(true);
            } else if (visible && !isVisibleToUser) {
                dispatchVisibility(false);
            }
        } else if (isVisibleToUser) {
            paused = false;
            pendingLoad = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log(toString());
        if (isResumed()) {
            dispatchVisibility(!hidden);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(toString());
        // The inflated view is kept across onDestroyView, so a recreated view reuses it and
        // initView runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log(toString());
        onViewReady();
        // Shows only when not paused or hidden, visible or pending, and without a hidden parent; a
        // pager page with hint false stays hidden here until setUserVisibleHint(true).
        if (!paused && !isHidden() && (getUserVisibleHint() || pendingLoad) && ((getParentFragment() != null && (!getParentFragment().isHidden())) || getParentFragment() == null)) {
            skipLoad = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(toString());
        // Re-shows only after a first load, while marked hidden, such as after onPause dispatched
        // a hide.
        if (!firstLoad && !visible) {
            if (!paused && !isHidden() && getUserVisibleHint()) {
                skipLoad = false;
                dispatchVisibility(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(toString());
        // A hide is dispatched only if this fragment was shown; otherwise paused is set, which
        // blocks the show in onActivityCreated and onResume until a visible hint before resume
        // clears it.
        if (visible && !isHidden() && getUserVisibleHint()) {
            skipLoad = false;
            paused = false;
            dispatchVisibility(false);
        } else {
            paused = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(toString());
        // Resetting firstLoad makes the next show after a new view call lazyLoad again.
        firstLoad = true;
        pendingLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log(toString());
    }

    private void dispatchVisibility(boolean visibility) {
        visible = visibility;
        if (!skipLoad) {
            skipLoad = true;
        } else {
            FragmentManager manager = getChildFragmentManager();
            if (manager != null) {
                List<Fragment> list = manager.getFragments();
                if (list != null) {
                    for (Fragment f : list) {
                        if (f instanceof PagerFragmentMT) {
                            if (!f.isHidden() && f.getUserVisibleHint()) {
                                PagerFragmentMT ff = (PagerFragmentMT) f;
                                ff.dispatchVisibility(visibility);
                            }
                        }
                    }
                }
            }
        }

        // Example: the first setUserVisibleHint(true) while resumed forwards to visible children,
        // then calls lazyLoad and onShow; a later true dispatch only calls onShow.
        if (visibility) {
            if (firstLoad) {
                firstLoad = false;
                lazyLoad();
            }
            onShow();
        } else {
            onHide();
        }
    }
}
