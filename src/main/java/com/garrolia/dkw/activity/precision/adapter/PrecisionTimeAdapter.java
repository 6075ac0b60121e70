/*
 * Renders PrecisionBean choices with the same item_precision_money layout and money view as the
 * amount list. Each row shows the content text, with a colour and background picked from isSelect.
 */
package com.garrolia.dkw.activity.precision.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.precision.bean.PrecisionBean;

import java.util.List;

public class PrecisionTimeAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // This is an unchecked cast from the raw adapter's Object item, so every entry in the data
        // list must be a PrecisionBean.
        renderTimeItem(holder, (PrecisionBean) o);
    }

    public PrecisionTimeAdapter(@Nullable List data) {
        super(R.layout.item_precision_money, data);
    }

    protected void renderTimeItem(BaseViewHolder holder, PrecisionBean model) {
        holder.setText(R.id.money, model.content);
        // Each bind sets both the text colour and the background in either branch. That way a
        // recycled row never keeps the highlight of the row it showed before.
        if (model.isSelect) {
            ((TextView) holder.getView(R.id.money)).setTextColor(holder.getView(R.id.money).getContext().getResources().getColor(R.color.color_ffa64c));
            holder.getView(R.id.money).setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_select);

        } else {
            ((TextView) holder.getView(R.id.money)).setTextColor(holder.getView(R.id.money).getContext().getResources().getColor(R.color.color_777777));
            holder.getView(R.id.money).setBackgroundResource(R.drawable.shape_raduis_precision_money_btn_selected);
        }
    }
}
