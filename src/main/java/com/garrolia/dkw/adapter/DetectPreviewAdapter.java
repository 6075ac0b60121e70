/*
 * Shows each preview item as a row of the item_detect_preview_black_list layout, with convert
 * passing the item on to convertItem.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.usercenter.BlueExamDetectPreviewActivity;

public class DetectPreviewAdapter extends BaseQuickAdapter<BlueExamDetectPreviewActivity.PreviewItem, BaseViewHolder> {

    public DetectPreviewAdapter() {
        super(R.layout.item_detect_preview_black_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlueExamDetectPreviewActivity.PreviewItem item) {
        convertItem(helper, item);
    }
    /**
     * The item's value goes in the top text view and its label in the bottom one.
     */
    protected void convertItem(BaseViewHolder helper, BlueExamDetectPreviewActivity.PreviewItem item) {
        helper.setText(R.id.item_detect_black_tv_top, item.value);
        helper.setText(R.id.item_detect_black_tv_bottom, item.label);
    }
}
