/*
 * Lists loan products one per row in a ListView, drawing from the products list that setProducts
 * replaces and addProducts extends. getView reuses a recycled row's ProductHolder or inflates
 * item_loan_common. bind then shows the logo, name, amount range, recommendation, new badge and up
 * to three tags. A tap sends non-VIP users to login; for others it records the click with several
 * trackers and opens LoanDetailActivity. bind also calls OnReachEndListener when the ListView's
 * last visible row is second from the end, but only when both listView and listener are set.
 */
package com.garrolia.dkw.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.garrolia.dkw.widget.TagListLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanProductAdapter2 extends BaseAdapter {

    private ListView listView;
    private OnReachEndListener listener;
    protected List<LoanProductListBean.ProductEntity> products = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so AdapterView.getItemAtPosition yields null for these
        // rows.
        return null;
    }

    public void setProducts(List<LoanProductListBean.ProductEntity> products) {
        // Null or empty input leaves the current products untouched; only clear empties the list.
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
        // One row per product, unlike the paired grid layout.
        return products.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_loan_common, null);
            holder = new ProductHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        holder.bind(products.get(position), position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ProductHolder {
        private View root;
        private ImageView logo;
        private TextView nameView;
        private TextView limitView;
        private TextView messageView;
        private ImageView newTag;
        private TagListLinearLayout<String> tagsView;
        private ImageView arrowView;

        public ProductHolder(View view) {
            root = view;
            logo = view.findViewById(R.id.item_loan_common_iv_logo);
            nameView = view.findViewById(R.id.item_loan_common_tv_name);
            limitView = view.findViewById(R.id.item_loan_common_tv_limit);
            messageView = view.findViewById(R.id.item_loan_common_tv_message);
            newTag = view.findViewById(R.id.item_loan_common_iv_new);
            tagsView = view.findViewById(R.id.item_loan_common_preview_ll_tags);
            arrowView = view.findViewById(R.id.item_loan_common_iv_arrow);
        }

        public void bind(final LoanProductListBean.ProductEntity product, final int position) {
            // A null product hides the whole row and its new badge instead of showing stale data.
            if (product != null) {
                arrowView.setVisibility(View.VISIBLE);

                root.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(product.productImg, logo, 0);
                TextViewUtil.setTextOrHide(nameView, product.productName);
                // Shown as min-max, e.g. a min of 500 and a max of 5000 give "500-5000".
                TextViewUtil.setTextOrHide(limitView, product.loanRangeMin + "-" + product.loanRangeMax);
                messageView.setText(product.recommendReason);
                // The badge shows only when isNew is exactly "1"; null or any other value hides
                // it.
                TextViewUtil.setVisible(newTag, TextUtils.equals(product.isNew, "1"));

                if (!TextUtils.isEmpty(product.lables)) {
                    tagsView.setVisibility(View.VISIBLE);
                    // Labels are split by CommonUtils.splitToList and capped at three, so five
                    // labels show only the first three.
                    List<String> list = CommonUtils.splitToList(product.lables);
                    if (list != null && list.size() > 0) {
                        List<String> strings = list;
                        if (list.size() > 3) {
                            strings = list.subList(0, 3);
                        }
                        // The identity formatter shows each label as-is.
                        tagsView.setData(strings, new TagListLinearLayout.ItemFormatter<String>() {
                            @Override
                            public String format(String item) {
                                return item;
                            }
                        });
                    }
                } else {
                    tagsView.setVisibility(View.GONE);
                }

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-VIP users get the login dialog, and nothing is tracked or opened.
                        if (!CommonUtils.isVipUser()) {
                            DialogUtils.startLogin(v.getContext(), null);
                            return;
                        }
                        // One-based position with a C suffix: the row at position 0 is reported as
                        // "1C".
                        String positionName = (position + 1) + "C";
                        SensorsTracker.trackCustH5ClickAtPosition(product.productName, "贷款大全列表", positionName);
                        LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "", "");
                        EventTracker.logProductClick(v.getContext(), product.productId, product.productName);
                        ApiClient.recordProductClick(v.getContext(), product.productId);
                        // The tracker entry ties the fixed area id "2" to the clicked product id
                        // before it is saved.
                        TrackerEntity tracker = TrackerUtil.buildTrackerEntity(v.getContext(), "app://index.recommend.loans.example");
                        tracker.areaId = "2";
                        tracker.pageId = product.productId;
                        TrackerUtil.saveTrackerInfo(v.getContext(), tracker);
                    }
                });
            } else {
                root.setVisibility(View.GONE);
                newTag.setVisibility(View.GONE);
            }

            if (listView != null && listener != null) {
                int lastPosition = listView.getLastVisiblePosition();
                // Exact match: with 10 products the listener fires only while the last visible
                // position is 8, and it receives this row's position. It can fire for more than
                // one bound row while that holds.
                if ((getCount() - 2) == lastPosition) {
                    listener.onReachEnd(position);
                }
            }
        }
    }
}
