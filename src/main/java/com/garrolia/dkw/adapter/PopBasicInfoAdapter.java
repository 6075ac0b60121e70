package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;

import java.util.List;

/**
 * Popup list of basic-info options (education, marriage, ...); each row shows one option's text.
 * getItemHeight gives the height of the last bound row, zero until a row has been bound, so the
 * host can size the list to fit.
 */
public class PopBasicInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int itemHeight;

    public PopBasicInfoAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        itemHeight = helper.itemView.getMeasuredHeight();
    }
}
