/*
 * Binds the recommended-platform home row in one of two layouts chosen by an application level
 * value, and lets the user page through recommendations. bindHolder either fills four fixed slots
 * in a weighted LinearLayout (code 9) or a two-column grid (any other code), and both change
 * buttons call onChangeClicked. That raises the shared pageIndex and calls loadRecommendList,
 * whose response replaces the products of every PlatformGroup in the holder's adapter and
 * refreshes it. Product taps go through openProductDetail, which requires a VIP user before it
 * tracks the tap and opens the detail screen.
 */
package com.garrolia.dkw.adapter.banner;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.core.base.BaseAdapter;
import com.garrolia.core.base.LayoutDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.views.recyclerviewviews.GridSpacingItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformAdapter extends LayoutDelegate<PlatformGroup> {

    /**
     * Next page for loadRecommendList; shared by every row this delegate binds, and reset to 1
     * when a later page comes back empty or fails.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutCodeOf(PlatformGroup platformGroup) {
        // The code comes from the application level for 61 and ignores the group, so every group
        // gets the same layout at a given moment.
        return AppApplication.getInstance().getLevel(61);
    }

    @Override
    public int[] getLayoutCodes() {
        // getLayoutIdOf maps 9 to the fixed-slot layout and any other code to the grid layout.
        return new int[] {
                9, 10
        };
    }

    @Override
    public void bindHolder(ViewHolder holder, PlatformGroup group) {
        if (group == null) {
            return;
        }

        Context context = holder.itemView.getContext();

        // Both layouts' change buttons share this listener; it captures the holder so that the
        // reload can reach its adapter.
        View.OnClickListener onChangeClick = v -> onChangeClicked(context, holder, v);

        // Span 9 must match the value getLayoutIdOf maps to home_item_platform.
        if (getLayoutCodeOf(group) == 9) {
            LinearLayout layoutPlatform = holder.getView(R.id.ll_platform);

            holder.getView(R.id.tv_change).setOnClickListener(onChangeClick);

            // The slots are built only on the first bind of this holder. Children alternate
            // spacer, item, spacer, so four items give nine children, with the items at odd
            // indexes.
            if (layoutPlatform.getChildCount() <= 0) {
                // Zero width with weight 1 makes the five spacers share the row's free space
                // equally.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 1);
                lp.weight = 1;
                TextView tv = new TextView(context);
                tv.setLayoutParams(lp);
                layoutPlatform.addView(tv);

                for (int i = 0;i < 4;i++) {
                    View item = View.inflate(context, R.layout.item_platform, null);
                    layoutPlatform.addView(item);
                    tv = new TextView(context);
                    tv.setLayoutParams(lp);
                    layoutPlatform.addView(tv);
                }
            }

            for (int i = 0;i < 4;i++) {
                // Item i sits at child i*2+1; for example, i=2 reads child 5, skipping the leading
                // spacer and the spacers between items.
                View v = layoutPlatform.getChildAt(i * 2 + 1);
                // Slots past the product count, or holding a null product, become INVISIBLE rather
                // than GONE, so the spacing stays the same.
                if (group.products.size() - 1 < i) {
                    v.setVisibility(View.INVISIBLE);
                } else {
                    ProductMsgEntity productMsgEntity = group.products.get(i);
                    ImageView ivLogo = v.findViewById(R.id.iv_logo);
                    TextView tvName = v.findViewById(R.id.tv_name);
                    if (productMsgEntity != null) {
                        v.setVisibility(View.VISIBLE);

                        ImageLoader.loadImageWithPlaceholder(productMsgEntity.productImg, ivLogo, 0);
                        TextViewUtil.setTextOrHide(tvName, productMsgEntity.productName);

                        v.setOnClickListener(onPlatformItemClick(context, i, productMsgEntity));
                    } else {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            RecyclerView rvPlatform = holder.getView(R.id.home_rv_platform_list);

            rvPlatform.setLayoutManager(new GridLayoutManager(context, 2));
            // The decoration is added only when none exists, so rebinding the same holder does not
            // stack spacing.
            if (rvPlatform.getItemDecorationCount() <= 0) {
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, SizeUtils.dp2px(11f), false);
                rvPlatform.addItemDecoration(decoration);
            }
            // A new adapter over group.products is built on every bind, so replaced products
            // appear once the row is bound again.
            BaseAdapter<ProductMsgEntity> homeAdapter = new BaseAdapter<ProductMsgEntity>(R.layout.home_recycler_item_platform_grid,
                    group.products) {
                @Override
                protected void convert(ViewHolder helper, ProductMsgEntity item) {
                    bindItemView(helper, item);
                }

                protected void bindItemView(ViewHolder holder, final ProductMsgEntity item) {

                    holder.setText(R.id.home_tv_platform_grid_name, item.productName)
                            .setText(R.id.home_rtv_platform_grid_desc, item.recommendReason)
                            .setText(R.id.home_tv_platform_grid_max, item.loanRangeMax);
                    // The font is loaded from assets on every item bind and is applied only to the
                    // maximum amount text.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINPro-Medium.otf");
                    TextView maxAmountView = holder.getView(R.id.home_tv_platform_grid_max);
                    maxAmountView.setTypeface(typeface);
                    ImageLoader.loadImage(item.productImg, (ImageView) holder.getView(R.id.home_iv_platform_grid_logo));
                }
            };
            homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // The tapped item is read back from the adapter by position, and that position
                    // is passed on for tracking.
                    ProductMsgEntity item = (ProductMsgEntity) adapter.getItem(i);
                    openProductDetail(context, i, item);
                }
            });
            rvPlatform.setAdapter(homeAdapter);

            holder.getView(R.id.home_tv_another_group).setOnClickListener(onChangeClick);
        }
    }

    private void onChangeClicked(Context context, ViewHolder holder, View v) {
        // The page is raised before loading, so the first tap requests page 2.
        pageIndex++;

        loadRecommendList(context, holder.getAdapter());
    }

    private View.OnClickListener onPlatformItemClick(Context context, int i, ProductMsgEntity item) {
        return v -> {
            openProductDetail(context, i, item);
        };
    }

    private void openProductDetail(Context context, int i, ProductMsgEntity item) {
        // Users who are not VIP get the login dialog, and nothing is tracked or opened.
        if (!CommonUtils.isVipUser()) {
            DialogUtils.startLogin(context, null);
            return;
        }

        // Position is 1-based with an "A" suffix: item 0 tracks as "1A" and item 3 as "4A".
        String position = (i + 1) + "A";
        SensorsTracker.trackCustH5ClickAtPosition(item.productName, "管家首页横排列表", position);
        EventTracker.trackProductClick(context, item.productId, item.productName);
        LoanDetailActivity.start(context, item.productId, 0, item.productName,
                item.productImg, item.productUrl, "", "", "");
        // After the detail screen starts, a tracker record for this route is saved with area "2"
        // and the product id as page id.
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(context, "xulu://index.recommend.guanjia.com");
        trackerEntity.areaId = "2";
        trackerEntity.pageId = item.productId;
        TrackerUtil.saveTrackerInfo(context, trackerEntity);
    }

    private void loadRecommendList(Context context, BaseAdapter adapter) {
        Map<String, String> map = new HashMap<>();
        map.put("lableName", "今日推荐");
        map.put("phoneNum", UserSession2.UserAccount.phoneNum);
        map.put("pageIndex", String.valueOf(pageIndex));
        // Four products per page, matching the four slots of the fixed layout.
        map.put("pageSize", "4");
        map.put("fourFlag", "1");
        map.put("accountId", UserSession2.UserAccount.accountId);

        ApiClient.queryProductByLabelOld(context, map, new ResponseCallback<List<ProductMsgEntity>>() {

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<ProductMsgEntity> productMsgEntities) {
                // An empty or null page past the first resets to page 1 and reloads; an empty
                // first page does nothing, so the retry ends once pageIndex is 1.
                if (productMsgEntities == null || productMsgEntities.size() <= 0) {
                    // no more data on this page: start over from the first page
                    if (pageIndex > 1) {
                        pageIndex = 1;
                        loadRecommendList(context, adapter);
                    }
                    return;
                }

                // Every PlatformGroup in the adapter's data gets the same new list, and the whole
                // adapter is refreshed after each replacement.
                for (Object o: adapter.getData()) {
                    if (o instanceof PlatformGroup) {
                        PlatformGroup g = (PlatformGroup) o;
                        g.products = productMsgEntities;
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // A failed request past page 1 also restarts from page 1; a failure on page 1 is
                // left as is.
                if (pageIndex > 1) {
                    pageIndex = 1;
                    loadRecommendList(context, adapter);
                }
            }
        });
    }

    @Override
    public int getLayoutIdOf(int layoutCode) {
        // Must agree with the check in bindHolder: code 9 inflates the layout holding ll_platform,
        // and every other code inflates the one holding home_rv_platform_list.
        return layoutCode == 9 ? R.layout.home_item_platform : R.layout.home_recycler_item_platform_styles2;
    }
}
