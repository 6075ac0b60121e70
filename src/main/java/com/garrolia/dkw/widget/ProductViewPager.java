/*
 * Shows loan products three to a page in a ViewPager, with one indicator bar per page below it.
 * setNewData copies the list into loanZones, which the pager adapter reads on demand. refreshViews
 * then attaches or refreshes the adapter and rebuilds the bars. Each page is a horizontal
 * RecyclerView whose ProductAdapter2 binds that page's slice; tapping an item sends a tracking
 * event and opens the loan detail screen. The page listener moves the highlight between bars using
 * currentPage.
 */
package com.garrolia.dkw.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.views.RoundAngleImageView;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductViewPager extends FrameLayout {
    private View rootView;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<LoanZoneBean> loanZones;
    private ProductPagerAdapter pagerAdapter;
    /**
     * Index of the highlighted indicator.
     */
    private int currentPage = 0;

    /**
     * Recolors bars by child index: the bar at the old currentPage goes grey and the one at the
     * selected page gets the highlight. getChildAt returns null for an index with no bar, which
     * the checks skip.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {//页面选中时的i改变指示圆点的改变
            View prevIndicator;
            View currentIndicator;
            prevIndicator = indicatorLayout.getChildAt(currentPage);
            currentIndicator = indicatorLayout.getChildAt(i);
            if (prevIndicator != null) {
                prevIndicator.setBackgroundResource(R.drawable.shape_rect_ebecf0);
            }
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(R.drawable.shape_rect_4d65fd);
            }
            currentPage = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };


    public ProductViewPager(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this FrameLayout, so the returned
        // rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_page_product, this);
        viewPager = rootView.findViewById(R.id.view_page_product_vp);
        indicatorLayout = rootView.findViewById(R.id.view_page_product_ll);
        // Created once and afterwards only cleared and refilled, so the adapter, which reads this
        // list directly, sees the latest data.
        loanZones = new ArrayList<>();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * data must not be null. Its items are copied, so later changes to the caller's list are not
     * seen until the next call.
     */
    public void setNewData(List<LoanZoneBean> data) {
        loanZones.clear();
        loanZones.addAll(data);
        refreshViews();
    }

    public void refreshViews() {
        // Empty data leaves the old indicators in place.
        if (loanZones == null || loanZones.size() == 0) {
            if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
            return;
        }
        // The adapter is created on the first non-empty data set, so an empty first call leaves
        // the pager without an adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new ProductPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        } else {
            // getItemPosition returns POSITION_NONE, so existing pages are rebuilt with the
            // current products after this.
            pagerAdapter.notifyDataSetChanged();
        }

        indicatorLayout.removeAllViews();
        //添加指示点
        int length = loanZones.size() / 3;
        if (loanZones.size() % 3 != 0) length++;
        for (int i = 0; i < length; i++) {
            View view = new View(getContext());
            // The highlight follows currentPage, which the page listener keeps, so a refresh keeps
            // the selected bar.
            if (i == currentPage) {
                view.setBackgroundResource(R.drawable.shape_rect_4d65fd);
            } else {
                view.setBackgroundResource(R.drawable.shape_rect_ebecf0);
            }
            //设置每个指示点的宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(8.5f), SizeUtils.dp2px(2.5f));
            //设置上下左右的间距
            params.setMargins(SizeUtils.dp2px(2), SizeUtils.dp2px(2), SizeUtils.dp2px(2), SizeUtils.dp2px(5));
            view.setLayoutParams(params);
            // Adding at index i keeps each bar's child index equal to its page index, which
            // onPageSelected relies on.
            indicatorLayout.addView(view, i);
        }
    }

    /**
     * Binds one page of up to three products. pageIndex must be set before the first bind so that
     * the tracking tags are right.
     */
    private class ProductAdapter2 extends BaseQuickAdapter<LoanZoneBean, BaseViewHolder> {
        private int pageIndex;

        @Override protected void convert(BaseViewHolder helper, LoanZoneBean item) {
            bindItem(helper, item);
        }

        public ProductAdapter2(@Nullable List<LoanZoneBean> data) {
            super(R.layout.item_view_page_rv, data);
        }

        protected void bindItem(BaseViewHolder holder, LoanZoneBean loanZoneBean) {
            LinearLayout layout = (LinearLayout) holder.getView(R.id.item_view_page_rv_ll);
            // Each item is a third of the screen wide so that three fill one page; the context
            // must be an Activity for the cast.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(com.app.commonlibrary.utils.ClickUtil.getScreenWidth((Activity) ProductViewPager.this.getContext()) / 3, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            RoundAngleImageView iv = (RoundAngleImageView) holder.getView(R.id.item_view_page_rv_iv);
            // The image is loaded only when a URL is given.
            if (!TextUtils.isEmpty(loanZoneBean.getProductImg()))
                ImageLoader.loadImageWithPlaceholder(loanZoneBean.getProductImg(), iv, R.drawable.itembg_defalut);
            holder.setText(R.id.item_view_page_rv_tv_productname, loanZoneBean.getProductName());
            holder.setText(R.id.item_view_page_rv_tv_limit, "可借" + loanZoneBean.getLoanRangeMin() + "-" + loanZoneBean.getLoanRangeMax() + "元");
            // Global product index for tracking, e.g. item 1 on page 2 gives 7. It uses this
            // item's own page.
            layout.setTag(holder.getLayoutPosition() + pageIndex * 3);
            layout.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Reads back the global index stored in the tag above.
                    SensorsTracker.trackToolRecommendCustClick((int) v.getTag() , loanZoneBean.getProductName(), CommonUtils.getChannel(ProductViewPager.this.getContext()));
                    LoanDetailActivity.start(ProductViewPager.this.getContext(), loanZoneBean.getProductId(), 0, loanZoneBean.getProductName(), loanZoneBean.getProductImg(), loanZoneBean.getUrl(), "", "", "");
                }
            });
        }
    }

    /**
     * Builds pages on demand straight from loanZones; every page is a new RecyclerView.
     */
    private class ProductPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Ceiling of size/3, matching the bar count in refreshViews; 0 products give 0 pages.
            int count = loanZones.size() / 3;
            if (loanZones.size() % 3 != 0) {
                count ++;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key returned by instantiateItem is the RecyclerView itself.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //每一个页面选择一个RecyclerView
            RecyclerView rv = new RecyclerView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rv.setLayoutParams(params);
            List<LoanZoneBean> topBeans = new ArrayList<>();
            // Slice for this page, clipped at the list end. For example, with 7 products page 2
            // takes index 6 up to min(9, 7) = 7, so one product.
            int currentPageStartIndex = position * 3;
            int currentPageEndIndex = currentPageStartIndex + 3 > loanZones.size() ? loanZones.size() : currentPageStartIndex + 3;
            for (int i = currentPageStartIndex; i < currentPageEndIndex; i++) {
                topBeans.add(loanZones.get(i));
            }
            ProductAdapter2 productAdapter = new ProductAdapter2(topBeans);
            // Set before the adapter is attached, so the first bind already has the page number
            // for its tags.
            productAdapter.pageIndex = position;
            rv.setAdapter(productAdapter);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The RecyclerView is added to the pager and returned as the key that destroyItem
            // later removes.
            container.addView(rv);
            return rv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
