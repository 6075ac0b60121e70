/*
 * Supplies loan product rows to a ListView from a list that addData appends to and clearData
 * empties, and both redraw the list. getView reuses a recycled row's ViewHolder from the view tag,
 * or inflates a new row, then passes the product at that position to bindData. bindData fills the
 * row, sets click handlers that log analytics and open the detail screen, and may request the next
 * page. The context field is set in each getView call and read inside bindData.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.views.HaveLableTextView;

import java.util.ArrayList;
import java.util.List;

public class LoanProductAdapter extends BaseListAdapter {

    /**
     * Taken from the parent in every getView call; bindData and the row click handler read it, so
     * it holds the most recent parent's context.
     */
    private Context context;
    private ListView listView;
    private List<LoanProductListBean.ProductEntity> products = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public void addData(List list) {
        // Null or empty input is ignored and triggers no redraw.
        if (list != null && list.size() > 0) {
            products.addAll(list);
            LoanProductAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public void clearData() {
        products.clear();
        LoanProductAdapter.this.notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    public LoanProductListBean.ProductEntity getProduct(int position) {
        // A position outside the list throws IndexOutOfBoundsException; getItem relies on this
        // same lookup.
        return products.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its holder is stored as the tag;
        // otherwise the stored holder is reused and only its contents are rebound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(products.get(position), position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {

        @BindView(R.id.iv_icon)
        CircleImageView mIcon;

        @BindView(R.id.tv_name)
        TextView mProductName;

        @BindView(R.id.tv_apply)
        TextView mTvApply;

        @BindView(R.id.tv_money)
        TextView mTvMoney;

        @BindView(R.id.haveLableTextView)
        HaveLableTextView haveLableTextView;

        @BindView(R.id.iv_tag)
        ImageView mIvTag;

        View itemView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bindData(final LoanProductListBean.ProductEntity product, final int position) {
            if (!TextUtils.isEmpty(product.productName)) {
                mProductName.setText(product.productName);
            } else {
                mProductName.setText("");
            }
            // Reset before the check because a recycled row may still show the tag from an earlier
            // product; only an isNew value of exactly "1" shows it.
            mIvTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.isNew) && TextUtils.equals("1", product.isNew)) {
                mIvTag.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImageWithPlaceholder(product.productImg, mIcon, R.drawable.itembg_defalut);

            // Only the first entry of productLabel is used; recommendReason and that label each
            // become empty strings when missing, which gives four combinations.
            haveLableTextView.setContent("","","");
            if (!TextUtils.isEmpty(product.recommendReason)) {
                if (product.productLabel != null&&product.productLabel.size()>0) {
                    haveLableTextView.setContent(product.recommendReason,product.productLabel.get(0).lableName,product.productLabel.get(0).labelLcolor);
                } else {
                    haveLableTextView.setContent(product.recommendReason,"","");
                }

            } else {
                if (product.productLabel != null&&product.productLabel.size()>0) {
                    haveLableTextView.setContent("",product.productLabel.get(0).lableName,product.productLabel.get(0).labelLcolor);
                } else {
                    haveLableTextView.setContent("","","");
                }
            }

            if (!TextUtils.isEmpty(product.loanRangeMax)) {
                String text = String.format(context.getString(R.string.loan_range_max), product.loanRangeMax);
                SpannableString spannableString = new SpannableString(text);
                // Characters from index 4 to the end take the highlight color, so the first four
                // characters of the formatted text keep the default color.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                        .color_356BFE)), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spannableString);
            } else {
                mTvMoney.setText("");
            }
            // Listeners are set on every bind so the closures capture this row's current product
            // and position, not those a recycled row showed before.
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps return early, so they are neither tracked nor open a
                    // second detail screen.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Analytics.EventTracker.trackApplyClick(v.getContext(), product.productName, String.valueOf(position), product
                            .productId);
                    LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product
                            .productImg, product.productUrl, "", "", "");
                }
            });
            // This handler has no fast-click check; it logs a product click, opens the same detail
            // screen, then saves a tracker entry with area id "2" and the product id as page id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.EventTracker.trackProductClick(context, product.productId, product.productName);
                    LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product
                            .productImg, product.productUrl, "", "", "");

                    TrackerEntity entity = TrackerUtil.buildTrackerEntity(v.getContext(),"xulu://index.recommend.guanjia.com");
                    entity.areaId = "2";
                    entity.pageId = product.productId;
                    TrackerUtil.saveTrackerInfo(v.getContext(), entity);
                }
            });
            // Request the next page once the list is scrolled close to its end
            if (listView != null && loadMoreListener != null) {
                int last = listView.getLastVisiblePosition();
                // Fires when the last visible row is second to last: with 10 products, last
                // visible position 8 triggers onLoadMore with the position being bound. Because
                // this runs on each bind, it can fire again for other rows bound while that
                // condition holds.
                if (getCount() - 2 == last) {
                    loadMoreListener.onLoadMore(position);
                }
            }
        }
    }
}
