/*
 * Binds the home list's category-zone row: when the entity has a non-empty zoneProductList,
 * HomeLayoutHelper fills the ll_top_tabs container with tabs built from that list, using the
 * application level value for code 91.
 */
package com.garrolia.dkw.adapter.banner;

import android.content.Context;
import android.widget.LinearLayout;

import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.util.HomeLayoutHelper;

/**
 * 分类专区标签
 */
public class CategoryAdapter extends ItemDelegate<HomeLoanEntity> {
    @Override
    public void bindHolder(ViewHolder holder, HomeLoanEntity object) {
        //分类专区
        LinearLayout ll_top_tabs = holder.getView(R.id.ll_top_tabs);
        // A null entity or an empty list leaves the container untouched, so a recycled holder
        // keeps whatever tabs it showed before.
        if (object != null && !CollectionUtils.isEmpty(object.zoneProductList)) {
            Context context = holder.itemView.getContext();
            HomeLayoutHelper homeLayoutHelper = new HomeLayoutHelper();
            homeLayoutHelper.bindTabs(context, AppApplication.getInstance().getLevel(91), ll_top_tabs, object.zoneProductList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item_cates;
    }
}
