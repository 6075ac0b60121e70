package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.UserInfoBean;

import java.util.List;

/**
 * Popup list of identity labels; each row shows one label's name. getItemHeight gives the height
 * of the last bound row, zero until a row has been bound, so the host can size the list to fit.
 */
public class PopListAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {
    private int itemHeight;

    public PopListAdapter(@LayoutRes int layoutResId, @Nullable List<UserInfoBean> data) {
        super(layoutResId, data);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean item) {
        helper.setText(R.id.tv_name, item.labelName);
        helper.itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        itemHeight = helper.itemView.getMeasuredHeight();
    }
}
