/*
 * Adapter for the work choice list. It reuses item_precision_money and its money text view,
 * showing each PrecisionBean's content and highlighting it when isSelect is true.
 */
package com.garrolia.dkw.activity.precision.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.precision.bean.PrecisionBean;

import java.util.List;

public class PrecisionWorkAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Items arrive as Object because the adapter is raw. The cast assumes every list entry is
        // a PrecisionBean.
        renderWorkItem(holder, (PrecisionBean) o);
    }

    public PrecisionWorkAdapter(@Nullable List data) {
        super(R.layout.item_precision_money, data);
    }

    protected void renderWorkItem(BaseViewHolder holder, PrecisionBean model) {
        holder.setText(R.id.money, model.content);
        // The selected branch applies the ffa64c colour with the select drawable, and the other
        // branch the 777777 colour. Setting both every time resets recycled rows.
        if (model.isSelect) {
            ((TextView) holder.getView(R.id.money)).setTextColor(holder.getView(R.id.money).getContext().getResources().getColor(R.color.color_ffa64c));
            holder.getView(R.id.money).setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);

        } else {
            ((TextView) holder.getView(R.id.money)).setTextColor(holder.getView(R.id.money).getContext().getResources().getColor(R.color.color_777777));
            holder.getView(R.id.money).setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
        }
    }
}
