/*
 * Shows loan products as selectable text chips in a BaseQuickAdapter. Each row shows the product
 * name, and its item's onClicked flag switches it between a highlighted blue border and text and a
 * neutral grey style.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.LoanProductListBean.ProductEntity;
import com.garrolia.dkw.util.DebugLog;

import java.util.List;

public class PublishProductMoreAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper, (ProductEntity) item);
    }

    public PublishProductMoreAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindProduct(BaseViewHolder helper, ProductEntity item) {
        helper.setText(R.id.send_note_to_text, item.productName);
        DebugLog.error("PublishProductMoreAdapter==" + item.onClicked);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous product's style.
        if (item.onClicked) {
            helper.setBackgroundRes(R.id.send_note_to_text, R.drawable.shape_rectcorner_color_356bfe_1px);
            helper.setTextColor(R.id.send_note_to_text, helper.itemView.getContext().getResources().getColor(R.color.color_356BFE));
        } else {
            helper.setBackgroundRes(R.id.send_note_to_text, R.drawable.shape_rectcorner_color_d8d8d8);
            helper.setTextColor(R.id.send_note_to_text, helper.itemView.getContext().getResources().getColor(R.color.color_323232));
        }
    }

}
