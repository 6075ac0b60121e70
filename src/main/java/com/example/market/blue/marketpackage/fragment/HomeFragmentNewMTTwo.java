/*
 * Builds a home screen with a two-column goods grid under a header that holds an image banner, an
 * optional status-bar spacer and a horizontal row of shortcuts, and fills the grid from
 * MallApi.fetchGoodsByCid with the id "0". initView must run first. It stores rootView, and
 * initViews then creates homeAdapter and refreshLayout before loadGoods(true) is called, because
 * the callback writes into homeAdapter. Pull-to-refresh resets page to 1 and reloads with
 * clearing. Tapping a goods item opens its detail screen, and tapping a shortcut switches the main
 * activity to tab 1.
 */
package com.example.market.blue.marketpackage.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.market.R;
import com.example.market.green.MainActivityGreenMT;
import com.example.market.blue.base.PagerFragmentMT;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.https.ApiCallback;
import com.example.market.green.activity.ActGoodsDetailGreen;
import com.example.market.blue.marketpackage.adapter.BaseRecyclerAdapterMT;
import com.example.market.blue.marketpackage.adapter.HomeAdapter;
import com.example.market.blue.marketpackage.adapter.HomeTopAdapter;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.utils.DeviceUtil;
import com.example.market.blue.utils.ImageLoader;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragmentNewMTTwo extends PagerFragmentMT implements View.OnClickListener, HomeAdapter.HomeItemClickListener {

    /**
     * Layout root stored by initView; initViews finds every view through it, so it must be set
     * before initViews runs.
     */
    private View                      rootView;
    private RecyclerView              recyclerView;
    private SmartRefreshLayout        refreshLayout;
    private HomeAdapter               homeAdapter;
    private BGABanner                 banner;
    private View topStatusLayout;
    /**
     * Starts at 1, is reset to 1 on refresh and grows by one with each non-empty goods result, so
     * after the first successful load it is 2.
     */
    private int                       page = 1;


    /**
     * The request is asynchronous, so its result arrives in the callback rather than as a return
     * value. refresh decides whether the current goods are replaced or appended to.
     */
    private void loadGoods(final boolean refresh) {
        MallApi.fetchGoodsByCid(getActivity(), "0", new ApiCallback<List<GoodsEntity>>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {
                // The refresh layout is null-checked because the callback can arrive before
                // initViews has run; finishRefresh() and finishLoadMore() are called on both success and error.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Context context, List<GoodsEntity> data) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A null or empty result leaves the grid and page unchanged, even on refresh. Only
                // a non-empty result clears the adapter (when refresh is true) and then appends.
                if (!CollectionUtils.isEmpty(data)) {
                    if (refresh) {
                        homeAdapter.clear();
                    }
                    page++;
                    homeAdapter.addAll(data);
                }
            }
        });
    }

    /**
     * 初始化Banner
     */
    private void initBanner(View v) {
        // Sets the banner field. The view passed in must contain R.id.banner.
        banner = (BGABanner) v.findViewById(R.id.banner);
        // The banner is as wide as the value from ScreenUtils.getScreenWidth() and a fixed 140dp high, with LinearLayout
        // params, so its parent in the header must be a LinearLayout.
        int screenW = ScreenUtils.getScreenWidth();
        int bannerHeight;
        // dpToPx scales 140dp by screen density, for example to 420px at density 3.
        bannerHeight = DeviceUtil.dpToPx(getActivity(), 140F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenW, bannerHeight);
        banner.setLayoutParams(layoutParams);

        // Three local drawable ids become the banner pages, in this order, and are the models
        // passed to fillBannerItem.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.mipmap.sy_banner1);
        images.add(R.mipmap.sy_banner2);
        images.add(R.mipmap.sy_banner3);

        banner.setAdapter(new BGABanner.Adapter<ImageView, Integer>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
                // FIT_XY stretches each image to fill the fixed banner box and ignores the image's
                // aspect ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.displayResource(model.intValue(), itemView);
                // a single image (or none) does not scroll
                if (images == null || images.size() <= 1) {
                    banner.setScanScroll(false);
                    banner.stopAutoPlay();
                } else {
                    banner.setScanScroll(true);
                    banner.startAutoPlay();
                }

            }
        });
        banner.setData(images, Arrays.asList("", ""));
    }

    /**
     * Wires the grid, its header and pull-to-refresh. It must finish before loadGoods runs,
     * because the callbacks use homeAdapter and refreshLayout.
     */
    private void initViews() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_orders);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        homeAdapter = new HomeAdapter();
        // Two columns with vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        // Inflated without a parent. It is handed to homeAdapter as a header so it scrolls
        // together with the goods.
        View headerView = View.inflate(getActivity(), R.layout.holder_home_top_two, null);
        RecyclerView topRecyclerView = (RecyclerView) headerView.findViewById(R.id.recyc_view);

        initBanner(headerView);

        // On API 21 and above, the header spacer takes the status bar's height and becomes
        // visible, so the header content starts below the status bar. Below 21, the spacer keeps
        // its inflated layout values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topStatusLayout = headerView.findViewById(R.id.top_status_ly);
            // This cast needs the spacer's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) topStatusLayout.getLayoutParams();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            linearLayoutParams.height = statusBarHeight;
            linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topStatusLayout.setLayoutParams(linearLayoutParams);
            topStatusLayout.setVisibility(View.VISIBLE);
        }
        // The shortcut row is a horizontal list whose item count comes from buildTopItems.
        HomeTopAdapter adapter = new HomeTopAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecyclerView.setLayoutManager(linearLayoutManager);
        topRecyclerView.setAdapter(adapter);
        adapter.addAll(buildTopItems());
        // Every shortcut position leads to tab 1, whichever item is tapped.
        adapter.setOnItemClickListener(new BaseRecyclerAdapterMT.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MainActivityGreenMT.selectTab(1);
            }
        });
        homeAdapter.addHeaderView(headerView);
        // Taps on goods items come back to onItemClick in this fragment.
        homeAdapter.setOnHomeItemClickListener(this);
        recyclerView.setAdapter(homeAdapter);

        // refreshLayout.setEnableLoadMore(false) is called before the refresh listener is attached.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // If isRefreshing() reports true, finishRefresh() is called first, then the list is reloaded from page 1
                // with clearing.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                page = 1;
                loadGoods(true);
            }
        });
    }


    /**
     * The size of the returned list sets how many shortcut items the row shows, which is five
     * here.
     */
    private ArrayList buildTopItems () {
        ArrayList arrayList = new ArrayList();
        arrayList.add("");
        arrayList.add("");
        arrayList.add("");
        arrayList.add("");
        arrayList.add("");
        return arrayList;
    }


    /**
     * Opens the goods detail screen with the tapped item's id, title, market amount, image and
     * description image.
     */
    @Override
    public void onItemClick(int position) {
        // position is used directly as an index into getDataList(); if the header were counted in that
        // index the wrong item, or an out-of-range error, would follow.
        GoodsEntity entity = homeAdapter.getDataList().get(position);
        ActGoodsDetailGreen.start(getActivity(),entity.getId(),entity.getTitle(),entity.getMarketAmount(),entity.getImg(),entity.getImgDes());
    }

    /**
     * Base-class entry point. It stores the root, builds the views and then loads the first goods
     * page with clearing. This order is required because loadGoods needs homeAdapter.
     */
    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        initViews();
        loadGoods(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mt_two;
    }

    /**
     * The base handler runs first. Each of the five shortcut ids then selects tab 1, and any other
     * id is left to the base handler alone.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_one) {
            MainActivityGreenMT.selectTab(1);

        } else if (view.getId() == R.id.ll_two) {
            MainActivityGreenMT.selectTab(1);
        } else if (view.getId() == R.id.ll_three) {
            MainActivityGreenMT.selectTab(1);
        } else if (view.getId() == R.id.ll_four) {
            MainActivityGreenMT.selectTab(1);
        } else if (view.getId() == R.id.ll_five) {
            MainActivityGreenMT.selectTab(1);
        }
    }
}
