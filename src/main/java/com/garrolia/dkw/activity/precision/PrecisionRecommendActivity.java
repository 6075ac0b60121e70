/*
 * Shows the recommended products passed in by the loading screen as a carousel that pages on its
 * own and appears to have no end. readRecommendList reads the list from the intent.
 * setupPager then wires the close button and, for a non-empty list only, configures the
 * pager and starts a five-second tick that moves one page forward. The adapter reports
 * Integer.MAX_VALUE pages and maps each position onto the list by modulo, so paging forward wraps
 * around to the first product. The ticks stop advancing for good once the user drags the pager or
 * taps a product.
 */
package com.garrolia.dkw.activity.precision;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.bgabanner.BGAViewPager;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.chris.view.home.RecommendActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.views.ScaleInTransformerPrecision;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrecisionRecommendActivity extends BaseActivity {

    /**
     * Both views are assigned by PrecisionRecommendActivity_ViewBinding during ButterKnife.bind in
     * onCreate, and are null before that and after unbind.
     */
    @BindView(R.id.img_back)
    View mClose;
    @BindView(R.id.view_pager)
    BGAViewPager mViewPager;
    Unbinder unbinder;

    /**
     * Null when the "list" extra is missing; the adapter reads it directly for every page.
     */
    private List<ProductMsgEntity> recommendList;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Only ever set to true, by a drag or a product tap, so after either one the automatic paging
     * never resumes.
     */
    private boolean autoPagingStopped = false;


    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precision_recomment);
        // Binding must happen before setupPager, which uses mClose and mViewPager.
        unbinder = ButterKnife.bind(this);
        readRecommendList();
        setupPager();
    }

    private void readRecommendList() {
        // An unchecked cast of whatever was stored under "list"; a missing extra leaves the list
        // null.
        recommendList = (List<ProductMsgEntity>) getIntent().getSerializableExtra("list");
    }

    private void setupPager() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With a null or empty list the pager gets no adapter and no timer starts, leaving only
        // the close button working.
        if(recommendList != null && recommendList.size() > 0){
            mViewPager.setAdapter(new MyAdapter(recommendList.size()));
            // Keeps as many pages as there are products alive on each side of the current page.
            mViewPager.setOffscreenPageLimit(recommendList.size());
            // Starting at index size maps to product 0 through the modulo while leaving earlier
            // indices to swipe back into. For example, with 3 products, item 3 shows product 0 and
            // item 2 shows product 2.
            mViewPager.setCurrentItem(recommendList.size());
            mViewPager.setPageChangeDuration(1000);
            mViewPager.setPageMargin(ClickUtil.dp2px(this, 20.0F));
            mViewPager.setPageTransformer(true,new ScaleInTransformerPrecision());
            mViewPager.setOnPageChangeListener(pageChangeListener);
            startAutoPaging();
        }
    }

    /**
     * Only the scroll state is used, to detect the first user drag.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Programmatic setCurrentItem calls settle without a drag, so the timer's own page
            // moves never set the flag; only a finger drag does.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                autoPagingStopped = true;
            }
        }
    };


    /**
     * 5秒之后，自定翻页
     */
    @SuppressLint("CheckResult")
    private void startAutoPaging() {
        // Ticks every five seconds, with the first tick after five seconds. The tick handler moves
        // the pager one page forward unless autoPagingStopped is set.
        disposables.add(Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long
                                               aLong)
                            throws Exception {
                        if (!autoPagingStopped) {
                            int currentItem = mViewPager.getCurrentItem();
                            LogUtils.e("currentItem == "+currentItem);
                            // With an unbounded count, forward steps wrap through the products.
                            // For example, with 3 products, items 3, 4, 5 and 6 show products 0,
                            // 1, 2 and 0 again.
                            mViewPager.setCurrentItem(currentItem + 1);
                        }
                    }
                }));
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null only if onCreate never reached ButterKnife.bind.
        if (unbinder!=null) {
            unbinder.unbind();
        }
        disposables.dispose();
    }

    /**
     * Builds every page from recommendList on demand; the pager's reported count is independent of
     * the list size.
     */
    public class MyAdapter extends PagerAdapter{

        private int size;

        public MyAdapter(int size){
            this.size = size;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {
            // Folds the huge pager index onto the list. For example, index 7 with 3 products shows
            // product 1.
            int position = pagerPosition%recommendList.size();
            ProductMsgEntity itemInfo = recommendList.get(position);
            View view = LayoutInflater.from(PrecisionRecommendActivity.this).inflate(R.layout.fragment_precision_recommend, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            // An image that fails to load is replaced by the default background drawable.
            Glide.with(PrecisionRecommendActivity.this).load(itemInfo.productImg).apply(new RequestOptions().error(R.drawable.imgbg_defalut)).into(imageView);
            TextView tvRate = (TextView) view.findViewById(R.id.tv_rate);
            // rateType 1 labels the rate as daily and 2 as monthly; any other value, including 0,
            // is labelled annual.
            if(itemInfo.rateType == 1){
                tvRate.setText("日利率");
            }else if(itemInfo.rateType == 2){
                tvRate.setText("月利率");
            }else {
                tvRate.setText("年利率");
            }
            ((TextView) view.findViewById(R.id.name)).setText(itemInfo.productName);
            ((TextView) view.findViewById(R.id.title)).setText(itemInfo.recommendReason);
            ((TextView) view.findViewById(R.id.money)).setText(itemInfo.loanRangeMin + "-" + itemInfo.loanRangeMax);
            TextView tvTime = (TextView) view.findViewById(R.id.time);
            // The emptiness check keeps a null timeLimitType away from equals. "1" appends the day
            // unit, "2" the month unit, and anything else shows the bare range.
            if(!TextUtils.isEmpty(itemInfo.timeLimitType)  && itemInfo.timeLimitType.equals("1")){
                tvTime.setText(itemInfo.timeLimitMint+"-"+itemInfo.timeLimitMax + "天");
            }else if(!TextUtils.isEmpty(itemInfo.timeLimitType) && itemInfo.timeLimitType.equals("2")){
                tvTime.setText(itemInfo.timeLimitMint+"-"+itemInfo.timeLimitMax + "月");
            }else {
                tvTime.setText(itemInfo.timeLimitMint+"-"+itemInfo.timeLimitMax);
            }
            ((TextView) view.findViewById(R.id.tv_dayrate)).setText(String.format("%.2f%%", Float.valueOf(itemInfo.dayRate) * 100f));
            ((TextView) view.findViewById(R.id.count)).setText(itemInfo.successLoanNum);
            view.findViewById(R.id.btn_go).setOnClickListener(v -> {onProductClick(itemInfo,v);});
            view.findViewById(R.id.img_once).setOnClickListener(v -> {openRecommendByImage(v);});
            view.findViewById(R.id.tv_once).setOnClickListener(v -> {openRecommendByText(v);});
            // PagerAdapter requires the page to be added to the container here. The returned view
            // is the key that isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        private void onProductClick(ProductMsgEntity model, View view) {
            // Tapping a product also stops the automatic paging, so the carousel stays on this
            // card when the user comes back.
            autoPagingStopped = true;
            ProductJumpHelper.openProduct(PrecisionRecommendActivity.this, model.cooperationType, model.isDetail, model.productId, model.productName, model.productImg, model.productUrl, "精准推荐", "", 0, "");
        }

        /**
         * Both "once again" controls, the image and the text, open RecommendActivity and close
         * this screen.
         */
        private void openRecommendByImage(View v){
            Intent intent = new Intent(PrecisionRecommendActivity.this, RecommendActivity.class);
            startActivity(intent);
            finish();
        }

        private void openRecommendByText(View v){
            Intent intent = new Intent(PrecisionRecommendActivity.this, RecommendActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes pages that fall outside the offscreen limit; the next instantiateItem builds
            // them again from the list.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports an effectively endless page count so the user and the timer can keep paging
            // forward.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
