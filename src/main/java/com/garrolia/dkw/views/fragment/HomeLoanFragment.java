/*
 * Builds a scrolling home screen: a ListView whose header holds a card banner, a carousel, rolling
 * tips, zone tabs, a new-product countdown, looping icon animations and a four-item recommendation
 * strip, with paged products below. setupHeader runs once from onViewCreated. It binds the header
 * views, starts the animations and fires the first network requests, and each callback writes
 * straight into header views or the list adapter. Pull-to-refresh calls refreshHomeData, which
 * reloads from page 1; load-more advances the page. The last page adds a footer and disables
 * load-more. The fragment stays registered on EventBus from setupHeader until onDestroyView.
 */
package com.garrolia.dkw.views.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.view.MainActivityChris;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.preview.bean.HomeCountDownBean;
import com.garrolia.dkw.adapter.HomeLoanNewsAdapter;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.ProductList;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.DefaultHttpCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.HomeLayoutHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.SpUtil;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.TimeTextView;
import com.garrolia.dkw.widget.TipsAutoViewSwitcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Deprecated
public class HomeLoanFragment extends CommonFragment implements TimeTextView.TickListener{
    /**
     * Filled by HomeLoanFragment_ViewBinding; the refresh layout drives both pull-to-refresh and
     * load-more for the product list.
     */
    @BindView(R.id.refresh_ly)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_products)
    ListView mProductLv;

    /**
     * Bound with an optional lookup, so it stays null when the inflated layout has no view with
     * this id.
     */
    @Nullable
    @BindView(R.id.home_loan_hav)
    HomeActivityView mHomeActivityView;

    /**
     * Works as a pair with isAtTop, so each onScroll branch runs once per move between "header at
     * top" and "first product at top" instead of on every scroll event.
     */
    private boolean isScrolling;

    private BGABanner banner;
    private HomeRollTips tipsController;
    private LinearLayout topTabLayout;
    private LinearLayout platformLayout;
    private HomeLoanNewsAdapter newsAdapter;
    /**
     * Mirrors the products shown in the adapter: replaced by page 1, extended by later pages,
     * cleared when page 1 comes back empty.
     */
    List<ProductMsgEntity> productMsgList;

    private TimeTextView countDownView;
    private TextView dateView1, dateView2, dateView3, dateView4;
    private TextView productCountView;
    private RelativeLayout topLayout;
    private LinearLayout countDownLayout;
    private LinearLayout newProductLayout;
    private ImageView animImage2, animImage3, flashImage;
    private ImageView headerGifImage;
    private View footerView;

    /**
     * Page of the four-item recommendation strip. The change button increments it, and
     * loadRecommendProducts sets it back to 1 when a later page is empty or fails.
     */
    private int pageIndex = 1;
    /**
     * Page of the main product list, kept as a decimal string; load-more parses and increments it,
     * e.g. "2" becomes "3".
     */
    private String pageIndexText = "1";

    private int tabIndex = 0;

    /**
     * Start of the current visible period, set in setupHeader and each time the fragment is shown
     * again; onHiddenChanged measures stay time from it.
     */
    private long resumeTimeMillis;
    private long hiddenTimeMillis;

    private boolean isAtTop = true;
    /**
     * Set only when a product item is clicked while productMsgList is non-empty; onResume checks
     * it.
     */
    private boolean hasProductsLoaded;

    private AnimatorSet animatorSet;
    private ObjectAnimator flashAnimator;

    /**
     * Shared by the top card, the change button and the footer's more link; the case is chosen by
     * the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_home_top:
                    //点击了最新口子
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    SensorsTracker.trackIndexIconClick(0, "最新口子", "");
                    // An empty token sends the user to login instead of the preview screen.
                    if (TextUtils.isEmpty(UserAccount.token)) {
                        DialogUtils.startLogin(getActivity(), null);
                    }else {
                        startActivity(new Intent(getContext(), PreviewActivity.class));
                    }
                    break;
                case R.id.tv_change:
                    // If this page is past the end, the empty response makes loadRecommendProducts
                    // fall back to page 1. For example, pressing at page 2 when only one page
                    // exists reloads page 1.
                    pageIndex++;
                    SensorsTracker.trackHomeChangeClick();
                    loadRecommendProducts();
                    break;
                case R.id.tv_more:
                    SensorsTracker.trackMoreProductClick();
                    // Switches to tab 1 only when the host activity is MainActivityChris;
                    // otherwise the tap is only tracked.
                    if (getActivity() instanceof MainActivityChris) {
                        ((MainActivityChris) getActivity()).selectTab(1);
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_home_loan, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHeader();
    }

    private void setupHeader() {
        // Balanced by unregister in onDestroyView; registering again without it would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        View headerView = View.inflate(getContext(), R.layout.home_loan_header, null);
        //头部卡片广告栏
        bannerImage = headerView.findViewById(R.id.home_iv_card_banner);
        //轮播滚动图
        banner = headerView.findViewById(R.id.banner);
        //头部GIF图片
        headerGifImage = headerView.findViewById(R.id.home_header_gif);
        //倒计时
        countDownView = headerView.findViewById(R.id.tv_count);
        countDownView.setTickListener(this);
        dateView1 = headerView.findViewById(R.id.tv_date_01);
        dateView2 = headerView.findViewById(R.id.tv_date_02);
        dateView3 = headerView.findViewById(R.id.tv_date_03);
        dateView4 = headerView.findViewById(R.id.tv_date_04);
        productCountView = headerView.findViewById(R.id.tv_pro_num);
        topLayout = headerView.findViewById(R.id.rl_home_top);
        countDownLayout = headerView.findViewById(R.id.ll_count_down);
        newProductLayout = headerView.findViewById(R.id.ll_new_pro);
        topLayout.setOnClickListener(clickListener);

        //头部动画
        animImage2 = headerView.findViewById(R.id.iv_anim_02);
        animImage3 = headerView.findViewById(R.id.iv_anim_03);
        flashImage = headerView.findViewById(R.id.iv_flash);
        // The flash sweeps from 200 px left of its place to the screen width in 1 s.
        flashAnimator = ObjectAnimator.ofFloat(flashImage, "translationX", -200, ClickUtil.getScreenWidth(getContext()));
        flashAnimator.setDuration(1000);
        animatorSet = new AnimatorSet();
        ObjectAnimator animator11 = ObjectAnimator.ofFloat(animImage3, "translationX",  0, 28).setDuration(500);
        ObjectAnimator animator12 = ObjectAnimator.ofFloat(animImage3, "translationX",  28, 56).setDuration(500);
        ObjectAnimator animator21 = ObjectAnimator.ofFloat(animImage2, "translationX",  0, 28).setDuration(500);
        ObjectAnimator animator22 = ObjectAnimator.ofFloat(animImage2, "translationX", 28, 28).setDuration(200);
        ObjectAnimator animator23 = ObjectAnimator.ofFloat(animImage3, "translationX",56, 56).setDuration(200);
        ObjectAnimator animator31 = ObjectAnimator.ofFloat(animImage2, "translationX", 28, 0).setDuration(100);
        ObjectAnimator animator32 = ObjectAnimator.ofFloat(animImage3, "translationX",56, 0).setDuration(100);
        // Chain: img3 moves 0→28 (500 ms); then img3 moves 28→56 while img2 moves 0→28 (500 ms);
        // both hold for 200 ms; then both snap back to 0 (100 ms). That makes 1300 ms in all, so
        // the 1600 ms repeat in animatorSetRunnable leaves a 300 ms rest.
        animatorSet.play(animator11).before(animator12);
        animatorSet.play(animator12).with(animator21).before(animator22);
        animatorSet.play(animator22).with(animator23).before(animator31);
        animatorSet.play(animator31).with(animator32);
        startAnimations();
        //设置数字字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "UnidreamLED.ttf");
        dateView1.setTypeface(typeface);
        dateView2.setTypeface(typeface);
        dateView3.setTypeface(typeface);
        dateView4.setTypeface(typeface);
        // refreshHomeData repeats this banner load and the zone-products load below, but not the
        // setup.
        UserCenterHelper.setupBanner(banner);
        UserCenterHelper.loadHomeBanners(banner);
        //滚动提示
        TipsAutoViewSwitcher viewSwitcher = headerView.findViewById(R.id.view_switcher);
        // The same controller is restarted by refreshHomeData.
        tipsController = new HomeRollTips(viewSwitcher);
        tipsController.start(headerView.getContext());
        topTabLayout = headerView.findViewById(R.id.ll_top_tabs);
        headerView.findViewById(R.id.tv_change).setOnClickListener(clickListener);
        UserCenterHelper.loadZoneProducts(topTabLayout);
        loadCountDown();
        TextView mTvPlatformDesc = headerView.findViewById(R.id.tv_platform_desc);
        mTvPlatformDesc.setText(Html.fromHtml(getString(R.string.new_home_total_message)));
        platformLayout = headerView.findViewById(R.id.ll_platform);

        //首页头部的GIF
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.home_header_point);
        headerGifImage.setBackground(animationDrawable);
        animationDrawable.start();

        // These calls only send requests; each callback fills its views later, in whatever order
        // the responses arrive.
        loadRecommendProducts();
        loadFirstProductPage();
        loadActivityPopups();
        loadSlideBanner();
        newsAdapter = new HomeLoanNewsAdapter(1);
        mProductLv.setAdapter(newsAdapter);
        mProductLv.addHeaderView(headerView);
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the list page before requesting it with clear=false, so the result is
                // appended.
                pageIndexText = (Integer.parseInt(pageIndexText) + 1)+"";
                loadProductPage(getContext(), false, pageIndexText);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts over at page 1; refreshHomeData reloads the header data
                // and the first product page.
                pageIndexText = "1";
                refreshHomeData();
                // Closes any pending load-more and turns it back on, since the last page or an
                // empty page turns it off.
                if(mRefreshLayout != null){
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(true);
                }
                //延迟2秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, 2000);
            }
        });
        //加载View
        footerView = View.inflate(getContext(), R.layout.home_loan_footer, null);
        footerView.findViewById(R.id.tv_more).setOnClickListener(clickListener);
        // The same saved "closed" flag is checked again in refreshHomeData and in the
        // HhhCardRefresh event.
        if (!SpUtil.getBoolean(getContext(), "HHH_CARD_IS_CLOSED", false)) {
            showHhhCard();
        }
        //首页停留时间
        resumeTimeMillis = System.currentTimeMillis();
        mProductLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: scrolling down makes firstVisibleItem 1 while isAtTop is true, which
                // flips to scrolling; coming back to item 0 flips it back. In both moves, a banner
                // with exactly one item has autoplay stopped.
                if (firstVisibleItem == 0 && isScrolling) {
                    isScrolling = false;
                    isAtTop = true;
                    if (banner.getItemCount() == 1) {
                        banner.stopAutoPlay();
                    }

                } else if (firstVisibleItem == 1 && isAtTop) {
                    isScrolling = true;
                    isAtTop = false;
                    if (banner.getItemCount() == 1) {
                        banner.stopAutoPlay();
                    }
                }
            }
        });
        // A click only records that products were clicked; it does not open anything here.
        newsAdapter.setItemClickListener(new HomeLoanNewsAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                //记录用户点击了产品
                if (productMsgList != null && productMsgList.size() > 0) {
                    hasProductsLoaded = true;
                }
            }
        });
    }

    private void loadActivityPopups() {
        // Failures are ignored, since onTip is empty; a null list leaves the activity view
        // unchanged.
        ApiClient.getPopWindowsByType(getContext(), 1, 2 , new DefaultHttpCallback<List<PopWindowEntity>>() {
            @Override
            public void onTip(String failMsg) {

            }

            @Override
            public void onSuccess(Context context, List<PopWindowEntity> activityPopList) {
                if(activityPopList != null){
                    mHomeActivityView.setDatas(activityPopList, HomeActivityView.TAB_HOME);
                }
            }
        });
    }

    /**
     * Both runnables repost themselves, so each loops until onDestroyView removes it. The icon
     * chain starts after 500 ms and repeats every 1600 ms; the flash starts at once and repeats
     * every 2000 ms.
     */
    Handler handler = new Handler();
    Runnable animatorSetRunnable = new Runnable() {
        @Override
        public void run() {
            animatorSet.start();
            handler.postDelayed(this, 1600);
        }
    };
    Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            flashAnimator.start();
            handler.postDelayed(this, 2000);
        }
    };

    private void startAnimations() {
        handler.postDelayed(animatorSetRunnable, 500);
        handler.post(flashRunnable);
    }

    /**
     * Assigned in setupHeader; loadSlideBanner sizes it, fills it or hides it.
     */
    ImageView bannerImage;
    private void loadSlideBanner() {
        // Passes the current time in milliseconds, as a string, along with "11" to the banner
        // request.
        final String time = System.currentTimeMillis() + "";
        ApiClient.getHomeBanners(getContext(), time, "11", new DefaultHttpCallback<List<Slide>>() {
            @Override
            public void onSuccess(Context context, List<Slide> slides) {
                // Only the first slide is used. A null or empty list hides the card, while a null
                // first slide leaves it as it was.
                if (slides != null && slides.size() > 0) {
                    final Slide slide = slides.get(0);
                    if(slide != null){
                        bannerImage.setVisibility(View.VISIBLE);
                        int margin = SizeUtils.dp2px(15f);
                        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
                        // Width is the screen less 15 dp on each side. Height uses integer math:
                        // for a 1080 px screen, 1080 / 69 = 15, and 15 * 22 = 330 px.
                        layoutParams.width = ScreenUtils.getScreenWidth() - margin * 2;
                        layoutParams.height = ScreenUtils.getScreenWidth() / 69 * 22;
                        bannerImage.setLayoutParams(layoutParams);
                        ImageLoader.loadImageWithPlaceholder(slide.image, bannerImage, R.drawable.transparent);
                        bannerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsTracker.trackCardBannerClick(slide.title, slide.url);
                                // isProduct == 1 opens the loan detail for the slide's product;
                                // any other value opens slide.url.
                                if (slide.isProduct == 1) {
                                    SensorsTracker.trackCustH5ClickWithRejectFlag(slide.productName, "首页卡片banner");
                                    LoanDetailActivity.start(getContext(), slide.productId, 0, slide.productName, slide.productImg, slide.url, "", "", "");
                                } else {
                                    CommonUtils.openUrl(getContext(), slide.url);
                                }
                            }
                        });
                    }
                }else{
                    bannerImage.setVisibility(View.GONE);
                }
            }
        });
    }

    //刷新首页数据
    public void refreshHomeData() {
        UserCenterHelper.loadHomeBanners(banner);
        UserCenterHelper.loadZoneProducts(topTabLayout);
        loadCountDown();
        if (!SpUtil.getBoolean(getContext(), "HHH_CARD_IS_CLOSED", false)) {
            showHhhCard();
        }
        loadSlideBanner();
        loadRecommendProducts();
        loadFirstProductPage();
        if(tipsController != null) {
            tipsController.start(getContext());
        }
    }

    /**
     * The countdown end calls onFinish, which calls this again, so countdowns chain for as long as
     * the server returns positive values.
     */
    private void loadCountDown() {
        ApiClient.getHomeCountDown(getContext(), new ResponseCallback<HomeCountDownBean>() {

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, HomeCountDownBean object) {
                if (object != null) {
                    // A non-positive nextCount leaves the previous text in place.
                    if (object.nextCount > 0) {
                        productCountView.setText(object.nextCount + "家");
                    }
                    // countDown is read as seconds: 90 gives an end time of now + 90000 ms. Zero
                    // or less shows the new-product layout and empties it instead.
                    if (object.countDown > 0) {
                        countDownLayout.setVisibility(View.VISIBLE);
                        newProductLayout.setVisibility(View.GONE);
                        countDownView.setTimes(new Date().getTime() + object.countDown * 1000, true);
                    } else {
                        countDownLayout.setVisibility(View.GONE);
                        newProductLayout.setVisibility(View.VISIBLE);
                        newProductLayout.removeAllViews();
                    }
                }
            }

            @Override
            public void onFailure(Context context, String failMsg) {

            }
        });
    }

    /**
     * Requests one page of four for the strip; the main list uses the same label with pageSize 30
     * and a different fourFlag.
     */
    private void loadRecommendProducts() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("lableName", "今日推荐");
        parmas.put("phoneNum", UserAccount.phoneNum);
        parmas.put("pageIndex", String.valueOf(pageIndex));
        parmas.put("pageSize", "4");
        parmas.put("fourFlag", "1");
        parmas.put("accountId", UserAccount.accountId);
        ApiClient.queryProductByLabelOld(getContext(), parmas, new ResponseCallback<List<ProductMsgEntity>>() {

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<ProductMsgEntity> object) {
                if (object != null && object.size() > 0) {
                    HomeLayoutHelper.bindPlatformList(getActivity(), platformLayout, object);
                } else {
                    // Retries only from pages above 1, so an empty page 1 stops here instead of
                    // looping.
                    if (pageIndex > 1) {
                        pageIndex = 1;
                        loadRecommendProducts();
                    }
                }
            }

            @Override
            public void onFailure(Context context, String failMsg) {
                // Failures follow the same rule: reset a later page to 1 and retry once from
                // there.
                if (pageIndex > 1) {
                    pageIndex = 1;
                    loadRecommendProducts();
                }
            }
        });
    }

    /**
     * Resets the list to page 1 and replaces the adapter contents.
     */
    private void loadFirstProductPage() {
        pageIndexText = "1";
        loadProductPage(getContext(), true, pageIndexText);
    }

    /**
     * clear=true replaces the adapter data with the page, while clear=false appends it; pageIndex
     * is the page as a string.
     */
    private void loadProductPage(final Context context, final boolean clear, String pageIndex) {
        // Any exception thrown while building or sending the request is dropped.
        try {
            Map<String, String> parmas = new HashMap<>();
            parmas.put("lableName", "今日推荐");
            parmas.put("phoneNum", UserAccount.phoneNum);
            parmas.put("pageIndex", pageIndex);
            parmas.put("pageSize", "30");
            parmas.put("fourFlag", "3");
            parmas.put("accountId", UserAccount.accountId);
            ApiClient.queryProductByLabel(context, parmas, new ResponseCallback<ProductList>() {

                @Override
                public void onStart(Context context) {

                }

                @Override
                public void onSuccess(Context context, ProductList object) {
                    // Both indicators are closed on any response, since the same method serves
                    // refresh and load-more.
                    if(mRefreshLayout != null){
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                    // Equal current and total page indexes mark the last page: the footer is added
                    // and load-more is turned off, even when this page has items.
                    if (object != null && object.currentPageIndex == object.totalPageIndex) {
                        showFooter(object.noRecommendCount);
                    }
                    if (object != null && !CollectionUtils.isEmpty(object.list)) {
                        if (clear) {
                            // Holds the response list itself, so later appends grow that same
                            // list.
                            productMsgList = object.list;
                            newsAdapter.setData(object.list);
                        } else {
                            // Null when no page 1 has been stored yet, so the first append creates
                            // the list.
                            if (productMsgList == null) {
                                productMsgList = new ArrayList<>();
                            }
                            productMsgList.addAll(object.list);
                            newsAdapter.addData(object.list);
                        }
                    } else {
                        // An empty page 1 empties the list, while an empty later page only turns
                        // load-more off.
                        if (clear) {
                            if (productMsgList != null) {
                                productMsgList.clear();
                            }
                            newsAdapter.clearData();
                        }else{
                            setLoadMoreEnabled(false);
                        }
                    }
                }

                @Override
                public void onFailure(Context context, String failMsg) {
                    if(mRefreshLayout != null){
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                    // A failed later page keeps the items already shown; only a failed page 1
                    // clears them.
                    if (clear) {
                        newsAdapter.clearData();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a product click has set hasProductsLoaded.
        if (hasProductsLoaded) {
            createLoadingPage();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the self-reposting runnables ends both animation loops once the view is gone.
        handler.removeCallbacks(animatorSetRunnable);
        handler.removeCallbacks(flashRunnable);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (msg == null) return;
        // Code 101 re-shows the card unless the saved flag marks it closed.
        if (msg.name.equals("HhhCardRefresh")) {
            if (msg.code == 101) {
                if (!SpUtil.getBoolean(getContext(), "HHH_CARD_IS_CLOSED", false)) {
                    showHhhCard();
                }
            }
        }
        if(msg.name.equals("HomeBannerState")){
            if(msg.code == 102){
                // Code 102 stops the carousel at once.
                banner.stopAutoPlay();
            }else if(msg.code == 103){
                // Code 103 acts after a 2-second delay, and only when the banner has more than one
                // item, turning autoplay on first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(banner.getItemCount() > 1){
                            banner.setAutoPlayAble(true);
                            banner.startAutoPlay();
                        }
                    }
                }, 2000);

            }
        }
    }

    private void showHhhCard() {
    }

    @Override
    public void onFinish() {
        loadCountDown();
    }

    @Override
    public void onTick(String day) {
        // Expects at least four comma-separated parts, one for each digit view; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String[] dateArr = day.split(",");
        dateView1.setText(dateArr[0]);
        dateView2.setText(dateArr[1]);
        dateView3.setText(dateArr[2]);
        dateView4.setText(dateArr[3]);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hiddenTimeMillis = System.currentTimeMillis();
            if (hiddenTimeMillis - resumeTimeMillis > 1000) {
                SensorsTracker.trackBottomStayTime("首页", (hiddenTimeMillis - resumeTimeMillis) / 1000);
            }
        } else {
            resumeTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * Closes any pending load-more before changing whether more can be loaded.
     */
    private void setLoadMoreEnabled(boolean enabled){
        if(mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(enabled);
        }
    }

    /**
     * Removing the footer before adding it keeps a single copy when several last-page responses
     * arrive; any exception here is dropped.
     */
    private void showFooter(int noRecommendCount) {
        try {
            setLoadMoreEnabled(false);
            TextView textView = footerView.findViewById(R.id.tv_more);
            textView.setText(Html.fromHtml(getString(R.string.home_product_list_more, noRecommendCount)));
            mProductLv.removeFooterView(footerView);
            mProductLv.addFooterView(footerView);
        } catch (Exception e) {
        }
    }


    private void createLoadingPage() {
            SPUtils.getInstance().getBoolean("showed_guide_mine", false);
    }
}
