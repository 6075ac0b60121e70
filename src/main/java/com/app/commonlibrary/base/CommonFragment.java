/*
 * Base fragment that binds views with ButterKnife once its view is created and unbinds them when
 * the view is destroyed. It keeps one Serializable value across state saves and sets up Umeng
 * analytics on creation. It manages the same four LoadingPage overlays as the base activity: each
 * has a pending flag, all share one pageContainerId, show calls build a page once and attach it
 * inside the fragment's view, and hide calls clear the flag and detach it. A show call made before
 * the view exists attaches nothing but still sets its flag, so onViewCreated attaches pending
 * pages once the view is there.
 */
package com.app.commonlibrary.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class CommonFragment extends Fragment implements View.OnClickListener {
    private boolean loadingPending;
    private boolean failedPending;
    private boolean noNetworkPending;
    private boolean emptyPending;
    private int pageContainerId = -1;
    private LoadingPage emptyPage;
    private LoadingPage noNetworkPage;
    private LoadingPage failedPage;
    private LoadingPage loadingPage;
    /**
     * Written into the saved state under PARAM_SERIALIZABLE and read back in onCreate; a null
     * value is not written.
     */
    private Serializable serializableParams;
    private static final String PARAM_SERIALIZABLE = "SerializableParams";
    private Unbinder unbinder;

    public CommonFragment() {
    }

    /**
     * Empty default for the View.OnClickListener contract; subclasses override it.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (serializableParams != null) {
            outState.putSerializable(PARAM_SERIALIZABLE, this.serializableParams);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            serializableParams = savedInstanceState.getSerializable(PARAM_SERIALIZABLE);
        }

        // Runs on every fragment creation: it turns on Umeng debug mode and sets the normal
        // scenario type with this fragment's context.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(this.getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding made here is what onDestroyView undoes.
        unbinder = ButterKnife.bind(this, view);
        // Pages shown while there was no view, or after the view was destroyed, are attached now
        // into the container in pageContainerId.
        if (loadingPending) {
            this.attachLoadingPage(this.pageContainerId);
        }

        if (failedPending) {
            this.attachFailedPage(this.pageContainerId);
        }

        if (noNetworkPending) {
            this.attachNoNetworkPage(this.pageContainerId);
        }

        if (emptyPending) {
            this.attachEmptyPage(this.pageContainerId);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unbinder.EMPTY means nothing was bound. ButterKnife's unbind throws
            // IllegalStateException when bindings were already cleared; it is caught so teardown
            // goes on.
            if (null != unbinder && unbinder != Unbinder.EMPTY)
                unbinder.unbind();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unbinder = null;
    }

    /**
     * Ignored while an empty page is pending. The listener only counts when the page is first
     * built, and the same empty page serves every empty variant below.
     */
    public void showEmptyPage(int layerId, View.OnClickListener listener, int marginLevel) {
        if (!this.emptyPending) {
            this.emptyPending = true;
            if (this.emptyPage == null) {
                this.emptyPage = this.createPage(listener);
            }

            this.pageContainerId = layerId;
            this.emptyPage.showEmpty(marginLevel);
            this.attachEmptyPage(layerId);
        }
    }

    public void showEmptyPageWithIcon(int layerId, View.OnClickListener listener, int marginLevel, int iconResId, String text) {
        if (!this.emptyPending) {
            this.emptyPending = true;
            if (this.emptyPage == null) {
                this.emptyPage = this.createPage(listener);
            }

            this.pageContainerId = layerId;
            this.emptyPage.showWithIcon(marginLevel, iconResId, text);
            this.attachEmptyPage(layerId);
        }

    }

    public void showEmptyPageWithMessage(int layerId, View.OnClickListener listener, int marginLevel, String text) {
        // Passes refresh false, so the refresh button is set INVISIBLE.
        this.showEmptyPageWithRefresh(layerId, listener, marginLevel, text, false);
    }

    public void showEmptyPageWithRefresh(int layerId, View.OnClickListener listener, int marginLevel, String text, boolean refresh) {
        if (!this.emptyPending) {
            this.emptyPending = true;
            if (this.emptyPage == null) {
                this.emptyPage = this.createPage(listener);
            }

            this.pageContainerId = layerId;
            this.emptyPage.showMessageWithRefresh(marginLevel, text, refresh);
            this.attachEmptyPage(layerId);
        }

    }

    /**
     * Uses the large go button with hint as its text; with show false the button is INVISIBLE.
     */
    public void showEmptyPageWithButton(int layerId, View.OnClickListener listener, int marginLevel, String text, boolean show, String hint) {
        if (!this.emptyPending) {
            this.emptyPending = true;
            if (this.emptyPage == null) {
                this.emptyPage = this.createPage(listener);
            }

            this.pageContainerId = layerId;
            this.emptyPage.showMessageWithGoButton(marginLevel, text, show, hint);
            this.attachEmptyPage(layerId);
        }

    }

    public void showNoNetworkPage(int layerId, View.OnClickListener listener, int marginLevel) {
        if (!this.noNetworkPending) {
            this.noNetworkPending = true;
            if (this.noNetworkPage == null) {
                this.noNetworkPage = this.createPage(listener);
            }

            this.pageContainerId = layerId;
            this.noNetworkPage.showNoWifi(marginLevel);
            this.attachNoNetworkPage(layerId);
        }

    }

    public void showFailedPage(int layerId, View.OnClickListener listener, int marginLevel) {
        if (!this.failedPending) {
            this.failedPending = true;
            if (this.failedPage == null) {
                this.failedPage = this.createPage(listener);
            }

            this.pageContainerId = layerId;
            this.failedPage.showFailed(marginLevel);
            this.attachFailedPage(layerId);
        }

    }

    /**
     * Hides the failed, no-network and empty pages first, so loading replaces them. If loading is
     * already pending, only the hiding happens.
     */
    public void showLoadingPageAt(int layerId, int marginLevel) {
        this.hideFailedPage();
        this.hideNoNetworkPage();
        this.hideEmptyPage();
        if (!this.loadingPending) {
            this.loadingPending = true;
            if (this.loadingPage == null) {
                this.loadingPage = this.createLoadingPage();
            }

            this.pageContainerId = layerId;
            this.loadingPage.showLoading(marginLevel);
            this.attachLoadingPage(layerId);
        }

    }

    public void showLoadingPage(int marginLevel) {
        // A layerId of -1 makes attachView use the fragment's root view as the container.
        this.showLoadingPageAt(-1, marginLevel);
    }

    public void hideLoadingPage() {
        this.loadingPending = false;
        this.removeLoadingPage();
    }

    public void hideFailedPage() {
        this.failedPending = false;
        this.removeFailedPage();
    }

    public void hideNoNetworkPage() {
        this.noNetworkPending = false;
        this.removeNoNetworkPage();
    }

    public void hideEmptyPage() {
        this.emptyPending = false;
        this.removeEmptyPage();
    }

    /**
     * Same effect as hideEmptyPage.
     */
    public void clearEmptyPending() {
        this.emptyPending = false;
        this.removeEmptyPage();
    }

    private void removeLoadingPage() {
        if (this.loadingPage != null) {
            ViewGroup parent = (ViewGroup) this.loadingPage.getParent();
            if (parent != null) {
                parent.removeView(this.loadingPage);
            }
        }

    }

    private void removeFailedPage() {
        if (this.failedPage != null) {
            ViewGroup parent = (ViewGroup) this.failedPage.getParent();
            if (parent != null) {
                parent.removeView(this.failedPage);
            }
        }

    }

    private void removeNoNetworkPage() {
        if (this.noNetworkPage != null) {
            ViewGroup parent = (ViewGroup) this.noNetworkPage.getParent();
            if (parent != null) {
                parent.removeView(this.noNetworkPage);
            }
        }

    }

    private void removeEmptyPage() {
        if (this.emptyPage != null) {
            ViewGroup parent = (ViewGroup) this.emptyPage.getParent();
            if (parent != null) {
                parent.removeView(this.emptyPage);
            }
        }

    }

    private boolean attachEmptyPage(int layerId) {
        return this.attachView(this.emptyPage, layerId);
    }

    private boolean attachNoNetworkPage(int layerId) {
        return this.attachView(this.noNetworkPage, layerId);
    }

    private boolean attachFailedPage(int layerId) {
        return this.attachView(this.failedPage, layerId);
    }

    private boolean attachLoadingPage(int layerId) {
        return this.attachView(this.loadingPage, layerId);
    }

    private LoadingPage createLoadingPage() {
        return new LoadingPage(this.getActivity()) {
        };
    }

    private LoadingPage createPage(View.OnClickListener listener) {
        return new LoadingPage(this.getActivity(), listener) {
        };
    }

    /**
     * Picks the container: with layerId -1 it is the fragment's root view, otherwise the ViewGroup
     * with that id inside it. A LinearLayout gets the page at index 0; other containers append it
     * at -1. The page fills the container (MATCH_PARENT). Returns false when the fragment
     * has no view yet, the page is null or the id isn't found. The caller's pending flag then
     * stays set, so onViewCreated retries.
     */
    private boolean attachView(View v, int layerId) {
        ViewGroup container = null;
        View target = this.getView();
        if (target != null && v != null) {
            int index = -1;
            if (layerId != -1) {
                container = (ViewGroup) target.findViewById(layerId);
                if (container instanceof LinearLayout) {
                    index = 0;
                }

                // The page is detached from an earlier parent so it can be re-added to the
                // chosen container.
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            } else {
                container = (ViewGroup) target;
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }

            if (container != null) {
                container.addView(v, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        return container != null;
    }
}
