/*
 * A base fragment that combines the ViewPager user-visible hint, the show/hide state and
 * resume/pause into one visibility signal. dispatchVisibility stores that signal in userVisible
 * and forwards it to child PagerFragments that are shown and hinted visible. It then calls
 * onFirstVisible once per view followed by onVisible, or calls onInvisible. Subclasses supply
 * getLayoutId and initViews and override the hooks, and each lifecycle step logs toString through
 * DebugLog. A hint that arrives before resume is held in pendingShow and applied in
 * onActivityCreated.
 */
package com.garrolia.dkw.views;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.util.DebugLog;

import java.util.List;

/**
 * Description:自己搞定viewpage+fragment的懒加载以及onPause onResume问题
 */
public abstract class PagerFragment extends CommonFragment {

    /**
     * 为false时，下一次dispatchVisibility不向子Fragment分发
     */
    private boolean skipDispatch = true;
    /**
     * 首次可见之前为true
     */
    private boolean needsFirstLoad = true;
    /**
     * Fragment当前状态是否可见
     **/
    private boolean userVisible;

    /**
     * 是否在不可见时执行了onPause
     **/
    private boolean paused;

    /**
     * resume之前已被设为可见
     */
    private boolean pendingShow;

    /**
     * 根视图view
     */
    protected View contentView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.error(toString());
        // Once resumed, only a change against userVisible dispatches, so repeated identical hints
        // do nothing.
        if (isResumed()) {
            if (!userVisible && isVisibleToUser) {//由不可见到可见
                dispatchVisibility(true);
            } else if (userVisible && !isVisibleToUser) {//由可见到不可见
                dispatchVisibility(false);
            }
        } else if (isVisibleToUser) {
            /**
             * 这里表名在整个生命周期来看肯定是在resume之前
             */
            paused = false;
            pendingShow = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.error(toString());
        if (isResumed()) {
            // While resumed, hide and show map straight to a visibility change; before that,
            // onActivityCreated checks isHidden itself.
            dispatchVisibility(!hidden);
        }
    }

    //初始化数据
    protected abstract void initViews(View layoutView);

    /**
     * setUserVisibleHint(true):当内部为显示或者隐藏的变化的时候调用
     */
    protected void onVisible() {
        DebugLog.error(toString());
    }

    /**
     * setUserVisibleHint(false):当内部为显示或者隐藏的变化的时候调用
     */
    protected void onInvisible() {
        DebugLog.error(toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.error(toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugLog.error(toString());
        // contentView survives onDestroyView, so a re-created view reuses the same tree and
        // initViews runs only once per fragment instance, while onFirstVisible runs again.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), null);
            initViews(contentView);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.error(toString());
        onViewReady();
        // The first dispatch happens here, and only if the fragment is not paused, not hidden, and
        // hinted visible now or before resume.
        if (!paused && !isHidden() && (getUserVisibleHint() || pendingShow)) {
            if ((getParentFragment() != null && !getParentFragment().isHidden())
                    || getParentFragment() == null) {
                //保证父容器可见的情况下
                //跳过本次向子Fragment的分发
                skipDispatch = false;
                dispatchVisibility(true);
            }
        }
    }

    /**
     * 注意：只是在这个Fragment上的生命周期，和内部的Fragment无关
     */
    @Override
    public void onStart() {
        super.onStart();
        DebugLog.error(toString());
    }

    /**
     * 当界面重新又可见时会调用此方法
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.error(toString());
        // Skips the first show, which onActivityCreated handles, and skips a fragment paused while
        // invisible; only one that reported invisible in onPause is shown again, without
        // forwarding, since child fragments get their own onResume.
        if (!needsFirstLoad && !userVisible && !paused && !isHidden()) {
            if (getUserVisibleHint()) {
                skipDispatch = false;
                dispatchVisibility(true);
            }
        }
    }

    /**
     * 当onPause的时候会调用此方法
     */
    @Override
    public void onPause() {
        super.onPause();
        DebugLog.error(toString());
        // A visible fragment reports invisible without forwarding. Otherwise paused is set so the
        // next onResume does not show a fragment that was not visible; paused is cleared again
        // only by a visible hint before resume or by a visible pause.
        if (userVisible && !isHidden() && getUserVisibleHint()) {
            skipDispatch = false;
            paused = false;
            dispatchVisibility(false);
        } else {
            paused = true;
        }
    }

    /**
     * 界面不可见的时候调用此方法
     */
    @Override
    public void onStop() {
        super.onStop();
        DebugLog.error(toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.error(toString());
        // A new view must run onFirstVisible again on its first show.
        needsFirstLoad = true;
        pendingShow = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.error(toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugLog.error(toString());
    }

    private void dispatchVisibility(boolean visible) {
        this.userVisible = visible;
        // A cleared skipDispatch suppresses forwarding for exactly this one call and is then
        // restored.
        if (!skipDispatch) {
            skipDispatch = true;
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof PagerFragment) {
                            // Only children that are shown and hinted visible are told, and the
                            // recursion carries the signal down the whole nested tree.
                            if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                                PagerFragment baseLazyFragment = (PagerFragment) fragment;
                                baseLazyFragment.dispatchVisibility(visible);
                            }
                        }
                    }
                }
            }
        }

        // The hooks run after the children have already been told.
        if (visible) {
            // onFirstVisible runs once per view before the first onVisible.
            if (needsFirstLoad) {
                needsFirstLoad = false;
                onFirstVisible();
            }
            onVisible();
        } else {
            onInvisible();
        }

    }

    // 首次可见时调用
    protected void onFirstVisible() {
        DebugLog.error(toString());
    }

    protected void onViewReady() {
        DebugLog.error(toString());
    }

    /**
     * 替换view布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

}
