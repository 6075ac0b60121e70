/*
 * Base activity that gives every screen a white window, custom enter and exit transitions, and a
 * status bar set up again whenever a layout is set. It also offers toolbar helpers that look views
 * up by fixed ids, and four overlay pages (loading, failed, no network, empty), which are
 * LoadingPage views added into a container chosen by id. Each overlay has its own pending flag,
 * and all four share one pageContainerId. A show call sets the flag, builds the page once, configures
 * it and attaches it; the matching hide call clears the flag and detaches the page. A tap outside
 * a focused EditText closes the soft keyboard, and resources are served with a default
 * configuration.
 */
package com.app.commonlibrary.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 *
 * Desc : 基类Activity
 */

public class BaseActivity extends AppCompatActivity {

    /**
     * 加载中、失败、无网络布局
     */
    private LoadingPage loadingPage ;
    private LoadingPage failedPage ;
    private LoadingPage noNetworkPage ;
    private LoadingPage emptyPage ;

    /**
     * A pending flag is true from a show call until the matching hide call. It blocks repeated
     * show calls and marks the page for re-attachment in onCreate.
     */
    private boolean failedPending = false;
    private boolean noNetworkPending = false ;
    private boolean emptyPending = false ;
    private boolean loadingPending = false ;

    /**
     * Container view id recorded by the last show call for any of the four pages, so the last call
     * wins for all of them. With -1, attachView attaches nothing.
     */
    private int pageContainerId = -1;
    /**
     * When set, the toolbar's left image runs this listener instead of onBackPressed. It is read
     * at click time, so it may be set before or after the title.
     */
    protected View.OnClickListener backPressListener ;

    /**
     * Filled on the first getResources call and returned unchanged from then on.
     */
    private Resources cachedResources;

    /**
     * Runs from setContentView after ImmersionBar is initialised, so this colour and these flags
     * are the last ones applied. The colour comes from getStatusBarColor, which subclasses may
     * override.
     */
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(getStatusBarColor()), 0);
        StatusBarUtils.setStatusBarFlags(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Sets the enter transition for this activity; finish sets the matching exit one.
        overridePendingTransition(R.anim.a_to_b_of_in, R.anim.a_to_b_of_out);

        // Re-attaches each page whose pending flag is already set, into the container recorded in
        // pageContainerId.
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
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // ImmersionBar runs after the layout is inflated and before initStatusBar, so
        // initStatusBar's settings take effect on top of it.
        ImmersionBar.with(this).init();
        this.initStatusBar();
    }

    public void setStatusBarDarkFont() {
        // Where dark status bar text is supported it is simply switched on. Otherwise the call
        // also passes an alpha of 0.2f.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears ClickUtil's state for this activity each time it pauses.
        ClickUtil.resetClick(this) ;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default one for this
        // closing activity.
        overridePendingTransition(R.anim.a_back_b_of_in, R.anim.a_back_b_of_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only detaches the pages from their parents; the pending flags and page objects are left
        // as they are.
        this.removeLoadingPage();
        this.removeFailedPage();
        this.removeNoNetworkPage();
        this.removeEmptyPage();
        // Releases the ImmersionBar state kept for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the default empty message in the container with id layerId. While an empty page is
     * already pending, the call does nothing, so a second call with other arguments is ignored
     * until hideEmptyPage. The listener is used only when the page is first created; later calls
     * reuse the first one. The same empty page also serves showEmptyPageWithMessage and
     * showEmptyPageWithButton.
     */
    public void showEmptyPage(int layerId, View.OnClickListener onClickListener, int margin) {
        if (!this.emptyPending) {
            this.emptyPending = true;
            if (this.emptyPage == null) {
                this.emptyPage = this.createPage(onClickListener);
            }
            this.pageContainerId = layerId;
            this.emptyPage.showEmpty(margin);
            this.attachEmptyPage(layerId);
        }
    }

    /**
     * Same as showEmptyPage but with the caller's message text.
     */
    public void showEmptyPageWithMessage(int layerId, View.OnClickListener onClickListener, int margin, String message) {
        if (!this.emptyPending) {
            this.emptyPending = true;
            if (this.emptyPage == null) {
                this.emptyPage = this.createPage(onClickListener);
            }
            this.pageContainerId = layerId;
            this.emptyPage.showEmptyWithMessage(margin, message);
            this.attachEmptyPage(layerId);
        }
    }

    /**
     * No-network variant. Like the failed and empty variants, it leaves any loading page in place,
     * so the caller hides that page first.
     */
    public void showNoNetworkPage(int layerId, View.OnClickListener onClickListener, int margin) {
        if (!this.noNetworkPending) {
            this.noNetworkPending = true;
            if (this.noNetworkPage == null) {
                this.noNetworkPage = this.createPage(onClickListener);
            }
            this.pageContainerId = layerId;
            this.noNetworkPage.showNoWifi(margin);
            this.attachNoNetworkPage(layerId);
        }
    }

    public void showFailedPage(int layerId, View.OnClickListener onClickListener, int margin) {
        if (!this.failedPending) {
            this.failedPending = true;
            if (this.failedPage == null) {
                this.failedPage = this.createPage(onClickListener);
            }
            this.pageContainerId = layerId;
            this.failedPage.showFailed(margin);
            this.attachFailedPage(layerId);
        }
    }

    /**
     * Loading replaces the other three pages, which are hidden first. If loading is already
     * pending, only that hiding happens. margin picks the top-offset level passed to LoadingPage.
     */
    public void showLoadingPage(int layerId, int margin) {
        this.hideFailedPage();
        this.hideNoNetworkPage();
        this.hideEmptyPage();
        if (!this.loadingPending) {
            this.loadingPending = true;
            if (this.loadingPage == null) {
                this.loadingPage = this.createLoadingPage();
            }
            this.pageContainerId = layerId;
            this.loadingPage.showLoading(margin);
            this.attachLoadingPage(layerId);
        }
    }

    public void hideLoadingPage() {
        // Clearing the flag lets the next showLoadingPage build and attach again.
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
     * Detaches the page from whatever parent holds it. A page that was never created, or is
     * already detached, is left alone.
     */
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

    private void removeLoadingPage() {
        if (this.loadingPage != null) {
            ViewGroup parent = (ViewGroup) this.loadingPage.getParent();
            if (parent != null) {
                parent.removeView(this.loadingPage);
            }
        }
    }

    /**
     * Each of these returns false when nothing was attached.
     */
    private boolean attachLoadingPage(int layerId) {
        return this.attachView(this.loadingPage, layerId);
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

    private LoadingPage createLoadingPage() {
        return new LoadingPage(this) {
        };
    }

    /**
     * Pages built here send their button clicks to the given listener; createLoadingPage builds
     * one without a listener.
     */
    private LoadingPage createPage(View.OnClickListener onClickListener) {
        return new LoadingPage(this, onClickListener) {
        };
    }

    /**
     * Empty page with a message and a small go button. With showBtn false the button is INVISIBLE,
     * so it still takes its space.
     */
    public void showEmptyPageWithButton(int layerId, View.OnClickListener onClickListener, int margin, String message, boolean showBtn, String btnMessage) {
        if (!this.emptyPending) {
            this.emptyPending = true;
            if (this.emptyPage == null) {
                this.emptyPage = this.createPage(onClickListener);
            }
            this.pageContainerId = layerId;
            this.emptyPage.showMessageWithSmallGoButton(margin, message, showBtn, btnMessage);
            this.attachEmptyPage(layerId);
        }
    }

    /**
     * Adds page into the ViewGroup found by layerId, filling it (MATCH_PARENT for both
     * sides). In a LinearLayout the page goes in at index 0, before the existing children; other
     * containers get index -1, which appends it last, drawn on top in a FrameLayout. With layerId
     * -1, or an id that isn't found, nothing is added and false is returned.
     */
    private boolean attachView(View page, int layerId) {
        ViewGroup container = null;
        if (page != null) {
            int index = -1;
            if (layerId != -1) {
                container = (ViewGroup) this.findViewById(layerId);
                if (container instanceof LinearLayout) {
                    index = 0;
                }
            }

            if (container != null) {
                container.addView(page, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        return container != null;
    }

    /**
     * Sets the title and routes the left image to backPressListener or onBackPressed. A null
     * title, or no toolbar with id tool_bar, leaves everything unchanged, including the back
     * action.
     */
    protected void setToolbarTitle(final String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null && title != null) {
            TextView textView = (TextView) toolbar.findViewById(R.id.title_tv);
            textView.setText(title);
            toolbar.findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backPressListener == null) {
                        BaseActivity.this.onBackPressed();
                    } else {
                        backPressListener.onClick(v);
                    }

                }
            });
        }
    }

    /**
     * Like setToolbarTitle. size goes to setTextSize, whose unit defaults to scaled pixels.
     */
    protected void setToolbarTitleStyled(final String title, int size, Typeface tf) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (toolbar != null && title != null) {
            TextView textView = (TextView) toolbar.findViewById(R.id.title_tv);
            textView.setText(title);
            textView.setTextSize(size);
            textView.setTypeface(tf);
            toolbar.findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backPressListener == null) {
                        BaseActivity.this.onBackPressed();
                    } else {
                        backPressListener.onClick(v);
                    }

                }
            });
        }
    }

    protected void setToolbarTitleColor(int color) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (toolbar != null) {
            TextView textView = (TextView) toolbar.findViewById(R.id.title_tv);
            textView.setTextColor(color);
        }
    }

    public void setOnBackPressListener(View.OnClickListener listener) {
        this.backPressListener = listener;
    }

    public void setRightText(String text) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (!TextUtils.isEmpty(text) && toolbar != null) {
            TextView textView = (TextView) toolbar.findViewById(R.id.right_tv);
            // A gone text view is shown before its text is set. Empty text leaves the view
            // untouched.
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }

            textView.setText(text);
        }
    }

    public void setRightTextWithListener(String text, View.OnClickListener listener) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (!TextUtils.isEmpty(text) && toolbar != null) {
            TextView textView = (TextView) toolbar.findViewById(R.id.right_tv);
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }

            textView.setText(text);
            textView.setOnClickListener(listener);
        }
    }

    public void setRightImage(int resId) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (toolbar != null) {
            ImageView img = (ImageView) toolbar.findViewById(R.id.right_img);
            if (img.getVisibility() == View.GONE) {
                img.setVisibility(View.VISIBLE);
            }

            img.setImageResource(resId);
        }
    }

    public void setLeftImage(int resId) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (toolbar != null) {
            ImageView img = (ImageView) toolbar.findViewById(R.id.left_img);
            if (img.getVisibility() == View.GONE) {
                img.setVisibility(View.VISIBLE);
            }

            img.setImageResource(resId);
        }
    }

    public void setToolbarBackground(int resid) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setBackgroundResource(resid);
        }
    }

    /**
     * The listener goes on the right_layout view, not on right_tv or right_img.
     */
    public void setRightOnClickListener(View.OnClickListener listener) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        if (toolbar != null) {
            View v = toolbar.findViewById(R.id.right_layout);
            v.setOnClickListener(listener);
        }
    }

    /**
     * Colour resource used by initStatusBar; black unless a subclass overrides it.
     */
    @ColorRes
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    /**
     * Resets the configuration to defaults once and caches the result. Because setToDefaults puts
     * fontScale back to 1, text sizes ignore the system font scale. Every later call returns the
     * same object.
     */
    @Override
    public Resources getResources() {
        if (cachedResources == null) {
            cachedResources = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            cachedResources.updateConfiguration(config, cachedResources.getDisplayMetrics());
        }

        return cachedResources;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. The event is always passed on to super afterwards, so the
        // tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds the focused EditText's rectangle from its window position and size, and reports true
     * when the touch lies outside it. Edges count as outside because the tests are strict.
     * Example: left 20, top 100, width 200 and height 50 give right 220 and bottom 150, so y 120
     * is inside and y 160 is outside. Returns false for a null or non-EditText view.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int location[] = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();

            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS keeps a keyboard that was opened with SHOW_FORCED. A null token skips the
     * call.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
