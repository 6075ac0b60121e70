/*
 * Shows a list of loan products, each row with a logo, name, recommendation text and maximum
 * amount. setProducts replaces the data and addProducts appends to it, and getView binds recycled
 * ProductViewHolder rows. A row tap sends non-VIP users to login; otherwise it records tracking
 * events and opens the product detail screen.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstProductAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;
    private List<FirstProduct> products = new ArrayList<>();

    public FirstProductAdapter(Context context, ListView listView) {
        this.listView = listView;
        this.context = context;
    }

    /**
     * Unlike the comments adapter, this refreshes the list even when the page is null or empty, so
     * setProducts with no data leaves an empty, redrawn list.
     */
    public void addProducts(List<FirstProduct> newProducts) {
        if (newProducts != null && newProducts.size() > 0) {
            products.addAll(newProducts);
        }
        notifyDataSetChanged();
    }

    /**
     * Clearing first means the list is notified twice, once empty and once filled.
     */
    public void setProducts(List<FirstProduct> newProducts){
        clearProducts();
        addProducts(newProducts);
    }

    public void clearProducts() {
        products.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return getProduct(i);
    }

    public FirstProduct getProduct(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProductViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bbs_item_pro_layout, null);
            holder = new ProductViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) view.getTag();
        }

        holder.bind(getProduct(i), i);

        return view;
    }

    class ProductViewHolder {
        View itemView;
        CircleImageView logoView;
        ImageView newTag;
        TextView nameView;
        TextView descView;
        TextView maxLimitView;

        public ProductViewHolder(View itemView) {
            this.itemView = itemView;

            logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            maxLimitView = itemView.findViewById(R.id.tv_max_limit);
            newTag = itemView.findViewById(R.id.iv_new);
        }

        public void bind(final FirstProduct product, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The VIP check comes before the fast-click guard, so every tap from a non-VIP
                    // user opens login.
                    if(!CommonUtils.isVipUser()){
                        DialogUtils.startLogin(view.getContext(), null);
                        return;
                    }
                    if (ClickUtil.isFastClick()) return;
                    SensorsTracker.trackCustH5ClickAtPosition(product.productName, "放水新口子","");
                    // The detail screen gets the product's id, name, image and url, with 0 and
                    // empty strings for the remaining arguments.
                    LoanDetailActivity.start(FirstProductAdapter.this.context, product.productId, 0, product.productName, product.productImg, product.productUrl, "", "", "");
                    SensorsTracker.trackFangShuiClick(product.productName);
                }
            });

            ImageLoader.loadRoundImage(product.productImg, logoView, R.drawable.imgbg_defalut);
            TextViewUtil.setTextOrHide(nameView, product.productName);
            // The coloured reason is parsed as HTML and takes precedence over the plain reason.
            // When both are empty the text is cleared, so a recycled row does not keep old text.
            if (!TextUtils.isEmpty(product.recommendReasonColor)) {
                descView.setText(Html.fromHtml(product.recommendReasonColor));
            } else {
                if (!TextUtils.isEmpty(product.recommendReason)) {
                    descView.setText(product.recommendReason);
                } else {
                    descView.setText("");
                }
            }
            // The label is built by string concatenation and is never empty, so it is always
            // shown. For example, loanRangeMax 5000 gives the prefix, 5000 and the unit, and a
            // null value prints as null.
            TextViewUtil.setTextOrHide(maxLimitView, "最高" + product.loanRangeMax + "元");
            // The new-product badge is hidden on every row.
            TextViewUtil.setVisible(newTag, false);
        }
    }
}
