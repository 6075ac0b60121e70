/*
 * Builds the home tab as a two-column goods grid whose header holds a search bar, three shortcut
 * tiles, an image banner and a status-bar spacer. initView wires the views and then calls
 * loadGoods(true), and pull-to-refresh resets pageIndex and calls loadGoods(true) again. Each
 * successful non-empty reply replaces the adapter's items, and tapping an item opens the goods
 * detail screen built from that entity.
 */
package com.example.market.green.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.market.R;
import com.example.market.blue.base.PagerFragmentMT;
import com.example.market.blue.https.ApiCallback;
import com.example.market.blue.https.MallApi;
import com.example.market.blue.marketpackage.entity.GoodsEntity;
import com.example.market.blue.utils.DeviceUtil;
import com.example.market.blue.utils.ImageLoader;
import com.example.market.green.MainActivityGreenMT;
import com.example.market.green.activity.ActGoodsDetailGreen;
import com.example.market.green.activity.SearchActivity;
import com.example.market.green.adapter.HomeAdapterGreen;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragmentNewMTGreen extends PagerFragmentMT implements View.OnClickListener , HomeAdapterGreen.OnGoodsClickListener{

    private View rootView;
    /**
     * Starts at 1, is set back to 1 on refresh and grows by one after each non-empty reply. The
     * goods request itself does not read it.
     */
    private int pageIndex = 1;
    private RecyclerView goodsRecycler;
    private HomeAdapterGreen homeAdapter;
    private SmartRefreshLayout refreshLayout;
    private View topStatusView;
    private BGABanner bannerView;
    private TextView searchText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mt_two;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        initViews();
        loadGoods(true);
    }

    private void initViews(){
        goodsRecycler = (RecyclerView) rootView.findViewById(R.id.rv_orders);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        homeAdapter = new HomeAdapterGreen();
        // Two columns per row. The header added below is one adapter item inside this grid.
        goodsRecycler.setLayoutManager(new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false));
        View headerView = View.inflate(getActivity(), R.layout.holder_home_top_green, null);

        //搜索栏
        searchText = headerView.findViewById(R.id.tv_search);

        // All three tiles call the same static selectTab(1) on MainActivityGreenMT, so tapping any
        // of them asks the host to switch to the tab at index 1.
        headerView.findViewById(R.id.green_top_banner3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityGreenMT.selectTab(1);
            }
        });
        headerView.findViewById(R.id.green_top_banner2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityGreenMT.selectTab(1);
            }
        });
        headerView.findViewById(R.id.green_top_banner1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityGreenMT.selectTab(1);
            }
        });

        initBanner(headerView);
        // The cast assumes the spacer's parent inside the header layout is a LinearLayout. Before
        // Lollipop the spacer keeps its layout defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topStatusView = headerView.findViewById(R.id.top_status_ly);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topStatusView.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(getContext());
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            topStatusView.setLayoutParams(params);
            topStatusView.setVisibility(View.VISIBLE);
        }
        // The header and the click listener are both set on the adapter before it is attached to
        // the RecyclerView.
        homeAdapter.addHeaderView(headerView);
        homeAdapter.setOnGoodsClickListener(this);
        goodsRecycler.setAdapter(homeAdapter);

        // Load-more is turned off, so after the first load a pull-to-refresh is the only thing
        // that calls loadGoods again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新商品列表
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();//如果在加载中，则暂停加载
                pageIndex = 1;
                loadGoods(true);
            }
        });
        //点击搜索栏，跳转到搜索页面
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    //banner适配
    private void initBanner(View headerView){
        bannerView = headerView.findViewById(R.id.banner);
        // The banner spans the screen width reported by ScreenUtils.getScreenWidth() and is fixed at 140dp tall,
        // converted to pixels for the current density.
        int screenWidth = ScreenUtils.getScreenWidth();
        int bannerHeight = DeviceUtil.dpToPx(getActivity(), 140.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
        bannerView.setLayoutParams(params);
        //适配图片
        final List<Integer> banners = new ArrayList<>();
        banners.add(R.mipmap.sy_banner1);
        banners.add(R.mipmap.sy_banner2);
        banners.add(R.mipmap.sy_banner3);
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
                bindBannerImage(banner, itemView, model, position);
            }

            // This runs for every page that is bound. With the three resources added above, the
            // size is greater than one, so each bind enables swiping and starts auto-play.
            private void bindBannerImage(BGABanner banner, ImageView itemView, Integer model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.displayResource(model, itemView);
                if (banners != null && banners.size()==1){
                    banner.setScanScroll(false);
                    banner.stopAutoPlay();
                } else if (banners != null && banners.size() > 1){
                    banner.setScanScroll(true);
                    banner.startAutoPlay();
                } else {
                    banner.setScanScroll(false);
                    banner.stopAutoPlay();
                }
            }
        });
        bannerView.setData(banners, Arrays.asList("",""));
    }


    /**
     * 请求商品首页数据,并监听网络请求数据
     * isClear表示是否清楚之前的列表数据
     */
    private void loadGoods(final boolean isClear){
        // The category id is always "0", so the first load and every refresh fetch the same list.
        // isClear only takes effect once a non-empty reply arrives.
        MallApi.fetchGoodsByCid(getActivity(),"0",new ApiCallback<List<GoodsEntity>>() {
            @Override
            public void onStart(Context context) {

            }
            @Override
            public void onSuccess(Context context, List<GoodsEntity> goodsEntities) {
                // Both the refresh and the load-more indicators are ended on success and failure
                // alike, so a pull does not stay in its loading state after the reply.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A reply that CollectionUtils.isEmpty treats as empty leaves the current items
                // untouched even when isClear is true, so a refresh that returns nothing keeps the
                // previous goods on screen.
                if (!CollectionUtils.isEmpty(goodsEntities)) {
                    if (isClear)homeAdapter.clear();
                    pageIndex++;
                    homeAdapter.addAll(goodsEntities);
                }
            }

            @Override
            public void onFailure(Context context, String error) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A failure only ends the indicators and shows the message, and the list keeps its
                // current items.
                ToastUtils.show(error);
            }
        });
    }

    /*
    点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onGoodsClick(int position) {
        // The position is used directly as an index into the adapter's data list, with no bounds
        // check before get.
        List<GoodsEntity> list = homeAdapter.getDataList();
        GoodsEntity goodsEntity = list.get(position);
        //跳转到商品详情页
        ActGoodsDetailGreen.start(getActivity(),goodsEntity.getId(),goodsEntity.getTitle(),
                goodsEntity.getMarketAmount(),goodsEntity.getImg(),goodsEntity.getImgDes());
    }
}
