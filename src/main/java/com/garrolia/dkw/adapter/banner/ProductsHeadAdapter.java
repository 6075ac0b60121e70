/*
 * Binds a list heading whose more-products area, when clicked, records a tracking event, posts
 * EventMessage(2) on the default EventBus and then posts default event 18 through EventPoster.
 */
package com.garrolia.dkw.adapter.banner;

import android.view.View;

import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.R;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.entity.ProductsHeadBar;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/*
 * 商品列表的title
 */
public class ProductsHeadAdapter extends ItemDelegate<ProductsHeadBar> implements View.OnClickListener {
    @Override
    public void bindHolder(ViewHolder holder, ProductsHeadBar entity) {
        // The listener is this adapter itself, so onClick must handle the id registered here.
        holder.getView(R.id.mine_moreproducts_ly).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getContext();
        switch (v.getId()) {
            case R.id.mine_moreproducts_ly:
                SensorsTracker.trackIndexMoreClick();
                // Both posts happen on every click, the bus message first.
                EventBus.getDefault().post(new EventMessage(2));
                EventPoster.INSTANCE.postDefaultEvent(18);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_products_head;
    }
}
