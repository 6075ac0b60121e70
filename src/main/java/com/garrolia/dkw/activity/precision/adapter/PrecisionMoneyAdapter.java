/*
 * Binds a list of PrecisionBean items to the item_precision_money layout. Each item's content goes
 * into one text view, which is coloured by the item's isSelect flag.
 */
package com.garrolia.dkw.activity.precision.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.precision.bean.PrecisionBean;

import java.util.List;

public class PrecisionMoneyAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // The adapter is raw, so each item is cast here. A list holding anything other than
        // PrecisionBean throws ClassCastException when that row is bound.
        renderMoneyItem(holder, (PrecisionBean) o);
    }

    public PrecisionMoneyAdapter(@Nullable List data) {
        super(R.layout.item_precision_money, data);
    }

    ///金额选择
    protected void renderMoneyItem(BaseViewHolder holder, PrecisionBean model) {
        holder.setText(R.id.money, model.content);
        // Both branches set the colour and the background, because a recycled holder keeps the
        // previous item's look. Selected items get the ffa64c colour and the select drawable.
        if (model.isSelect) {
            ((TextView) holder.getView(R.id.money)).setTextColor(holder.getView(R.id.money).getContext().getResources().getColor(R.color.color_ffa64c));
            holder.getView(R.id.money).setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);

        } else {
            ((TextView) holder.getView(R.id.money)).setTextColor(holder.getView(R.id.money).getContext().getResources().getColor(R.color.color_777777));
            holder.getView(R.id.money).setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
        }
    }
}
