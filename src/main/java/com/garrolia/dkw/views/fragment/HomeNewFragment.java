/*
 * Runs the home screen as a paged list on top of BaseListFragment. createAdapter merges ten item
 * adapters into one list. createPageRequest chains three HomeApi calls: popups go into
 * mHomeActivityView, then styles load, then the feed page, whose result becomes the list.
 * initViews wires item clicks and the top-bar button, measures the top bar and subscribes to two
 * LiveEventBus channels that reload page 1. The scroll listener compares the list offset with the
 * measured bar height to show or hide the top bar, and onHiddenChanged reports how long the screen
 * stayed visible.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.chrislib.helper.ClickThrottle;
import com.example.chrislib.helper.log.Chrisl;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrolia.core.base.BaseMixAdapter;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.base.BaseListFragment;
import com.garrolia.dkw.adapter.ProductItemClickListener;
import com.garrolia.dkw.adapter.banner.BannerAdapter;
import com.garrolia.dkw.adapter.banner.BottomBannerAdapter;
import com.garrolia.dkw.adapter.banner.CategoryAdapter;
import com.garrolia.dkw.adapter.banner.LatestProductAdapter;
import com.garrolia.dkw.adapter.banner.PlatformAdapter;
import com.garrolia.dkw.adapter.banner.ProductLoanAdapter;
import com.garrolia.dkw.adapter.banner.ProductsHeadAdapter;
import com.garrolia.dkw.adapter.banner.ProductsMoreAdapter;
import com.garrolia.dkw.adapter.banner.RollBannerAdapter;
import com.garrolia.dkw.adapter.banner.SlideAdapter;
import com.garrolia.dkw.chris.bean.NewUserBean;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.chris.view.home.RecommendActivity;
import com.garrolia.dkw.chris.view.home.RecommendLoadingActivity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.HomeApi;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.LoadMoreFooterView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class HomeNewFragment extends BaseListFragment<Object> {

    @BindView(R.id.home_loan_hav)
    @Nullable
    HomeActivityView mHomeActivityView;
    @BindView(R.id.ll_home_top_bar)
    @Nullable
    View mHomeTopll;
    @BindView(R.id.ll_home_top_bar_right)
    @Nullable
    View mHomeTopRight;
    @BindView(R.id.rl_top_bar)
    @Nullable
    View mHomeTopRl;
    /**
     * Height in px of the top bar area, set by saveTopBarHeight after layout; it stays 0 until
     * then, and the scroll listener treats 0 as not yet measured and keeps the bar hidden.
     */
    private int topBarHeight = 0;
    /**
     * Millisecond timestamps that bound one visible period; onHiddenChanged sets them and takes
     * their difference.
     */
    private long hiddenTime;
    private long shownTime;
    private boolean itemClicked;
    /**
     * Footer made by getLoadMoreView and passed to HomeApi.loadFeed on every page request; it is
     * null if a request is built before getLoadMoreView has run.
     */
    private LoadMoreFooterView loadMoreView;
    @Override
    public void initViews() {
        shownTime = System.currentTimeMillis();
        // Keeps the base item-click handling by calling super first, then records the click in
        // itemClicked.
        adapter.setOnItemClickListener(new ProductItemClickListener(1) {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                itemClicked = true;
            }
        });
        // Turns off the adapter's load-more trigger for this list.
        adapter.setEnableLoadMore(false);
        measureTopBar();
        mHomeTopRight.setOnClickListener(v -> onLoanClick(v));

        // Both subscriptions use the host activity as lifecycle owner, not the fragment, and each
        // ends in loadPage(1).
        LiveEventBus.get().with("banner_go_loan", Boolean.class)
                .observe(getActivity(), aBoolean -> onBannerGoLoan(aBoolean));
        LiveEventBus.get().with("lian_deng", String.class)
                .observe(getActivity(), s -> onUpdateHomeEvent(s));

    }

    /**
     * Ignores clicks that the throttle marks as too fast, then tracks the tap before asking the
     * server about the user.
     */
    private void onLoanClick(View v) {
        if (ClickThrottle.INSTANCE.isFastClick(v)) {
            return;
        }
        SensorsTracker.trackIndexStartMatchClick();
        // Routes on the questionnaire state: isAnswer() of 1 opens RecommendLoadingActivity, and
        // any other value opens RecommendActivity; on failure no screen is started.
        ApiClient.hasUserLabel(getActivity(), new ResponseCallback<NewUserBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, NewUserBean newUserBean) {
                if (newUserBean.isAnswer() == 1) {//已填写问卷
                    startActivity(new Intent(getActivity(), RecommendLoadingActivity.class));
                } else {//未填写问卷
                    startActivity(new Intent(getActivity(), RecommendActivity.class));
                }
            }

            @Override
            public void onFailure(Context context, String message) {

            }
        });
    }

    /**
     * The flag is not read, so every event on this channel reloads page 1.
     */
    private void onBannerGoLoan(Boolean isClearIntent) {
        loadPage(1);
    }

    /**
     * Only the exact string update_home_fragment reloads; null and any other string are ignored.
     */
    private void onUpdateHomeEvent(String s) {
        if (s != null && s.equals("update_home_fragment")) {
            Chrisl.log("UPDATE_HOME");
            loadPage(1);
        }
    }

    /**
     * post defers the read until after layout, when getHeight returns the real size rather than 0.
     */
    private void measureTopBar() {
       mHomeTopRl.post(()->saveTopBarHeight());
    }

    private void saveTopBarHeight(){
        topBarHeight = mHomeTopRl.getHeight();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_new_home, container, false);
    }

    @Override
    protected Observable<List<Object>> createPageRequest(int page) {
        // Steps run in sequence through flatMap, so an error in one step ends the chain before the
        // later requests start. The style result is handed on but not read, and the list emitted
        // to the base class is whatever loadFeed emits.
        return HomeApi.loadPopWindows()
                .flatMap(homeActivityBean -> loadActivityData(homeActivityBean))
                .flatMap(homeStyleBean -> loadRecommendPage(page,homeStyleBean));
    }

    private ObservableSource loadActivityData(List homeActivityBean) throws Exception {
        mHomeActivityView.setDatas(homeActivityBean, HomeActivityView.TAB_HOME);
        return HomeApi.loadStyles();
    }

    private ObservableSource loadRecommendPage(int page, Object homeStyleBean) throws Exception {
       return HomeApi.loadFeed(page,loadMoreView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stay time is reported in whole seconds and only when the shown period exceeds one
        // second, e.g. 3500 ms is sent as 3. shownTime is first set when the view is made, so the
        // first stay counts from then.
        if (hidden){
            hiddenTime = System.currentTimeMillis();
            if (hiddenTime-shownTime>1000) SensorsTracker.trackBottomStayTime("首页",(hiddenTime-shownTime)/1000);
        }else{
            shownTime = System.currentTimeMillis();
        }
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        loadMoreView = new LoadMoreFooterView();
        return loadMoreView;
    }

    @Override
    public BaseQuickAdapter<Object, ViewHolder> createAdapter() {
        // ProductLoanAdapter gets the style id from UserConst once, when the adapter is built
        // here.
        BaseMixAdapter mixAdapter = new BaseMixAdapter<>();
        mixAdapter.addAdapter(new LatestProductAdapter());
        mixAdapter.addAdapter(new RollBannerAdapter());
        mixAdapter.addAdapter(new CategoryAdapter());
        mixAdapter.addAdapter(new BannerAdapter());
        mixAdapter.addAdapter(new SlideAdapter());
        mixAdapter.addAdapter(new PlatformAdapter());
        mixAdapter.addAdapter(new ProductsHeadAdapter());
        mixAdapter.addAdapter(new ProductsMoreAdapter());
        mixAdapter.addAdapter(new ProductLoanAdapter(UserConst.INSTANCE.getStyleId()));
        mixAdapter.addAdapter(new BottomBannerAdapter());

        return mixAdapter;
    }

    @Override
    public void onViewsInitialized() {
        // Registered each time the views are initialised, so repeated calls stack listeners.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reads the offset from the fragment's own list, not from the callback parameter.
                int verticalScrollOffset = HomeNewFragment.this.recyclerView.computeVerticalScrollOffset();
                // The bar is toggled only while UserSession2.isReady is false. For example, with
                // topBarHeight 120, an offset of 150 shows it, while 80, 0 or an unmeasured height
                // hides it. While isReady is true, visibility is left as it is.
                if (!UserSession2.isReady){
                    if (topBarHeight != 0 && verticalScrollOffset != 0){
                        if (verticalScrollOffset >= topBarHeight)
                            mHomeTopll.setVisibility(View.VISIBLE);
                        else mHomeTopll.setVisibility(View.INVISIBLE);
                    }else{
                        mHomeTopll.setVisibility(View.INVISIBLE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
