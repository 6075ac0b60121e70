/*
 * Lists loan zone products in the item_fuck_mid_list layout. convert passes each item to
 * convertZone, which fills the logo, name and maximum amount, or writes masked text for a null
 * item.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class FuckMidListAdapter extends BaseQuickAdapter<LoanZoneBean,BaseViewHolder> {
    public FuckMidListAdapter() {
        super(R.layout.item_fuck_mid_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanZoneBean item) {
        convertZone(helper,item);
    }

    protected void convertZone(BaseViewHolder helper, LoanZoneBean item) {
        if (item != null){
            RadiusImageView logoView = helper.getView(R.id.item_fuck_mid_list_iv_logo);
            // The logo loads with imgbg_defalut as its placeholder. The maximum amount gets the
            // yuan suffix, so 5000 becomes 5000元.
            ImageLoader.loadImageWithPlaceholder(item.getProductImg(),logoView, Integer.valueOf(R.drawable.imgbg_defalut));
            helper.setText(R.id.item_fuck_mid_list_tv_name,item.getProductName());
            helper.setText(R.id.item_fuck_mid_list_tv_max,item.getLoanRangeMax() + "元");
        } else {
            // A null item only writes the masked text, and the other views keep what a recycled
            // row last held.
            helper.setText(R.id.item_fuck_mid_list_tv_message,"****");
        }
    }
}
