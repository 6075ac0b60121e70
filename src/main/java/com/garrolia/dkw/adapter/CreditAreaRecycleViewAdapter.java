/*
 * Passes every credit area entity from convert to convertEntity, which leaves the row unchanged.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.entity.CreditAreaEntity;

public class CreditAreaRecycleViewAdapter extends BaseQuickAdapter<CreditAreaEntity,BaseViewHolder> {

    /**
     * Protected, so only subclasses or this package can create it; it hands 0 to BaseQuickAdapter
     * as the layout resource.
     */
    protected CreditAreaRecycleViewAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditAreaEntity item) {
        convertEntity(helper,item);
    }

    protected void convertEntity(BaseViewHolder helper, CreditAreaEntity item){

    }
}
