/*
 * Binds recommended loan products to a row layout with the product name, image, recommendation
 * reason and maximum loan amount formatted with digit grouping. convert casts both the holder and
 * the item, so the list must hold LoanRecommendedMerchantBean objects and the holder must be a
 * com.garrolia.core.base.ViewHolder, or a ClassCastException is thrown.
 */
package com.garrolia.dkw.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.core.base.BaseAdapter;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.LoanRecommendedMerchantBean;
import com.garrolia.dkw.util.ImageLoader;

import java.text.DecimalFormat;

public class LoanRecommendedMerchantAdapter extends BaseAdapter {

    public LoanRecommendedMerchantAdapter() {
        super(R.layout.home_recycler_item_loan_empty);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((com.garrolia.core.base.ViewHolder) holder, (LoanRecommendedMerchantBean) item);
    }

    protected void bindItem(com.garrolia.core.base.ViewHolder holder, LoanRecommendedMerchantBean item) {
        holder.setText(R.id.tv_product, item.getProductName());
        ImageLoader.loadImage(item.getProductImg(), (ImageView) holder.getView(R.id.iv_product));

        holder.setText(R.id.tv_recommend_reason, item.getRecommendReason());
        // The maximum is turned into text and parsed back to a number; text that does not parse
        // shows as an empty string.
        holder.setText(R.id.tv_loan_max,formatLoanMax(String.valueOf(item.getLoanRangeMax())));
    }

    private String formatLoanMax(String money) {
        if(TextUtils.isEmpty(money)) {
            return "";
        }
        // A parse failure is caught, printed and turned into "", so a bad amount never stops the
        // row from binding.
        try {
            return formatAmount(Double.parseDouble(money));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * "#,###.##" groups thousands and keeps at most two decimals, dropping trailing zeros. For
     * example, 50000.0 gives "50,000" and 1234.567 gives "1,234.57". The separators follow the
     * default locale.
     */
    public static String formatAmount(double money) {
        DecimalFormat format = new DecimalFormat("#,###.##");

        return format.format(money);
    }
}
