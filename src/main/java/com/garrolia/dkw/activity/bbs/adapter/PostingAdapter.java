/*
 * A BaseQuickAdapter over strings that inflates item_posting_content for each row and puts the
 * row's string into its item_posting_et_content field.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;

import java.util.List;

/**
 * 发帖正文: one editable text row per item.
 */
public class PostingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PostingAdapter(@Nullable List<String> data) {
        super(R.layout.item_posting_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_posting_et_content, item);
    }
}
