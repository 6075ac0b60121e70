/*
 * Shows loan products two per row in a ListView, pairing products 2n and 2n+1 on row n from one
 * flat products list. setProducts replaces that list and addProducts extends it. getView picks the
 * pair, turning an index past the end into null, and GridHolder.bind fills each half or hides it
 * when its product is null. Tapping a half sends non-VIP users to login; for others it tracks the
 * click with the product's one-based number and opens LoanDetailActivity. When listView and
 * listener are both set, bind asks for more data once the last visible row is second from the end.
 */
package com.garrolia.dkw.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.Analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {

    private ListView listView;
    private OnReachEndListener listener;
    protected List<LoanProductListBean.ProductEntity> products = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are pairs, so there is no single item to return.
        return null;
    }

    public void setProducts(List<LoanProductListBean.ProductEntity> products) {
        // Null or empty input is ignored rather than clearing, so clear must be called to empty
        // the grid.
        if (products == null || products.isEmpty()) {
            return;
        }
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public void addProducts(List<LoanProductListBean.ProductEntity> products) {
        if (products == null || products.isEmpty()) {
            return;
        }
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public void clear() {
        this.products.clear();
        notifyDataSetChanged();
    }

    public interface OnReachEndListener {
        public void onReachEnd(int index);
    }

    @Override
    public int getCount() {
        // Row count is the product count halved and rounded up: 4 products give 2 rows, and 5 give
        // 3 with a lone left half in the last row.
        return (products.size() % 2) == 0 ? products.size() / 2 : products.size() / 2 + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_product_grid, null);
            holder = new GridHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        // The left product of a row is at index position*2, so row 2 reads index 4.
        LoanProductListBean.ProductEntity left = null;

        // An index past the end throws IndexOutOfBoundsException, which is caught and turned into
        // null so that half is hidden.
        try {
            left = products.get(position * 2);
        } catch (Exception e) {
            left = null;
        }
        LoanProductListBean.ProductEntity right = null;
        try {
            // The right product sits at position*2+1; with 5 products, row 2 asks for index 5,
            // which is out of range, so right becomes null.
            right = products.get(position * 2 + 1);
        } catch (Exception e) {
            right = null;
        }

        // Both halves are rebound on every call, so a recycled row never keeps a previous pair's
        // content.
        holder.bind(left, right, position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views for both halves of one row; ids ending in _two belong to the right half.
     */
    class GridHolder {
        private View root;
        private RelativeLayout leftContainer;
        private ImageView leftLogo;
        private TextView leftNameView;
        private TextView leftLimitView;
        private TextView leftDescView;
        private ImageView leftNewTag;
        private RelativeLayout rightContainer;
        private ImageView rightLogo;
        private TextView rightNameView;
        private TextView rightLimitView;
        private TextView rightDescView;
        private ImageView rightNewTag;

        public GridHolder(View view) {
            root = view;
            leftContainer = view.findViewById(R.id.rl_content);
            leftLogo = view.findViewById(R.id.iv_logo);
            leftNameView = view.findViewById(R.id.tv_name);
            leftLimitView = view.findViewById(R.id.tv_limit);
            leftDescView = view.findViewById(R.id.tv_desc);
            leftNewTag = view.findViewById(R.id.iv_new);
            rightContainer = view.findViewById(R.id.rl_content_two);
            rightLogo = view.findViewById(R.id.iv_logo_two);
            rightNameView = view.findViewById(R.id.tv_name_two);
            rightLimitView = view.findViewById(R.id.tv_limit_two);
            rightDescView = view.findViewById(R.id.tv_desc_two);
            rightNewTag = view.findViewById(R.id.iv_new_two);
        }

        /**
         * Each half is handled on its own: a null product hides its container and new badge,
         * otherwise the half is filled and given a fresh click listener bound to that product and
         * row.
         */
        public void bind(final LoanProductListBean.ProductEntity left, final LoanProductListBean.ProductEntity right, final int position) {
            if (left != null) {
                leftContainer.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(left.productImg, leftLogo, 0);
                TextViewUtil.setTextOrHide(leftNameView, left.productName);
                // Only the upper limit is shown, e.g. a loanRangeMax of 5000 gives "最高5000元".
                leftLimitView.setText("最高" + left.loanRangeMax + "元");
                // recommendReasonColor is rendered as HTML and takes priority over the plain
                // recommendReason; with neither, the text is cleared so a recycled row does not
                // keep old text.
                if (!TextUtils.isEmpty(left.recommendReasonColor)) {
                    leftDescView.setText(Html.fromHtml(left.recommendReasonColor));
                } else if (!TextUtils.isEmpty(left.recommendReason)) {
                    leftDescView.setText(left.recommendReason);
                } else {
                    leftDescView.setText("");
                }
                // The badge shows only when isNew is exactly "1".
                if (!TextUtils.isEmpty(left.isNew) && TextUtils.equals("1", left.isNew)) {
                    leftNewTag.setVisibility(View.VISIBLE);
                } else {
                    leftNewTag.setVisibility(View.GONE);
                }

                leftContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-VIP users only see the login dialog; no tracking or navigation
                        // happens.
                        if (!CommonUtils.isVipUser()) {
                            DialogUtils.startLogin(v.getContext(), null);
                            return;
                        }
                        // The left half's one-based product number: row 2 gives 5, reported as
                        // "5C".
                        int productNumber = position * 2 + 1;
                        SensorsTracker.trackCustH5ClickAtPosition(left.productName, "贷款大全列表", productNumber + "C");
                        EventTracker.logProductClick(v.getContext(), left.productId, left.productName);
                        LoanDetailActivity.start(v.getContext(), left.productId, 0, left.productName, left.productImg, left.productUrl, "", "", "");
                        ApiClient.recordProductClick(v.getContext(), left.productId);
                        // Tracker entry with area id "2" and the product id as page id, saved
                        // after the detail page is started.
                        TrackerEntity tracker = TrackerUtil.buildTrackerEntity(v.getContext(), "app://index.recommend.loans.example");
                        tracker.areaId = "2";
                        tracker.pageId = left.productId;
                        TrackerUtil.saveTrackerInfo(v.getContext(), tracker);
                    }
                });
            } else {
                leftContainer.setVisibility(View.GONE);
                leftNewTag.setVisibility(View.GONE);
            }

            if (right != null) {
                rightContainer.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(right.productImg, rightLogo, 0);
                TextViewUtil.setTextOrHide(rightNameView, right.productName);
                rightLimitView.setText("最高" + right.loanRangeMax + "元");
                // Same text choice as the left half: HTML first, then plain text, then empty.
                if (!TextUtils.isEmpty(right.recommendReasonColor)) {
                    rightDescView.setText(Html.fromHtml(right.recommendReasonColor));
                } else if (!TextUtils.isEmpty(right.recommendReason)) {
                    rightDescView.setText(right.recommendReason);
                } else {
                    rightDescView.setText("");
                }
                if (!TextUtils.isEmpty(right.isNew) && TextUtils.equals("1", right.isNew)) {
                    rightNewTag.setVisibility(View.VISIBLE);
                } else {
                    rightNewTag.setVisibility(View.GONE);
                }
                rightContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isVipUser()) {
                            DialogUtils.startLogin(v.getContext(), null);
                            return;
                        }
                        // The right half's number is one more than the left: row 2 gives 6,
                        // reported as "6C".
                        int productNumber = position * 2 + 1 + 1;
                        SensorsTracker.trackCustH5ClickAtPosition(right.productName, "贷款大全列表", productNumber + "C");
                        EventTracker.logProductClick(v.getContext(), right.productId, right.productName);

                        LoanDetailActivity.start(v.getContext(), right.productId, 0, right.productName, right.productImg, right.productUrl, "", "", "");
                        ApiClient.recordProductClick(v.getContext(), right.productId);
                        TrackerEntity tracker = TrackerUtil.buildTrackerEntity(v.getContext(), "app://index.recommend.loans.example");
                        tracker.areaId = "2";
                        tracker.pageId = right.productId;
                        TrackerUtil.saveTrackerInfo(v.getContext(), tracker);
                    }
                });
            } else {
                rightContainer.setVisibility(View.GONE);
                rightNewTag.setVisibility(View.GONE);
            }

            if (listView != null && listener != null) {
                int lastPosition = listView.getLastVisiblePosition();
                // getCount counts rows, not products: with 10 products (5 rows), the listener
                // fires only while the last visible row is 3, and it receives this row's index,
                // not a product index.
                if ((getCount() - 2) == lastPosition) {
                    listener.onReachEnd(position);
                }
            }
        }
    }
}
