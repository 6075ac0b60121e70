package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.bean.ProductBean;
import com.garrolia.dkw.adapter.recycler.ViewHolder;
import com.garrolia.dkw.util.ImageLoader;

import java.util.List;

/**
 * The letter-indexed product rows of the pick-products screen. A tap toggles the row's product
 * (at most three picked in all) and reports it to the OnCheckListener.
 */
public class ProductAdapter extends CommonAdapter<ProductBean> {
    private OnCheckListener onCheckListener;
    /** Products picked so far, in this list and in the hot header together. */
    private int checkedCount;

    public ProductAdapter(Context context, int layoutId, List<ProductBean> items) {
        super(context, layoutId, items);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Counts one toggle of a row whose checked state was wasChecked: unchecking gives a place
     * back, checking takes one.
     */
    public void countToggle(boolean wasChecked) {
        checkedCount += wasChecked ? -1 : 1;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    @Override
    public void convertItem(ViewHolder holder, final ProductBean item, int position) {
        final CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_pro);
        ImageLoader.loadImageWithPlaceholder(item.getProductImg(), (ImageView) holder.findView(R.id.iv_logo), null);
        holder.setText(R.id.tvCity, item.getProductName());
        // The row, not the box, does the toggling, so the limit is checked first.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countToggle(item.isChecked());
                if (checkedCount > 3) {
                    countToggle(true);
                    ToastUtils.show("最多只能选择三家");
                    return;
                }
                item.setChecked(!item.isChecked());
                checkBox.setChecked(item.isChecked());
                if (onCheckListener != null) {
                    onCheckListener.onCheckChanged(item, item.isChecked());
                }
            }
        });
    }

    public interface OnCheckListener {
        void onCheckChanged(ProductBean product, boolean isChecked);
    }
}
