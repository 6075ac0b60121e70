/*
 * Handles taps on product rows of a BaseQuickAdapter list, sending non-VIP users to login. For a
 * ProductMsgEntity item it opens the product through ProductJumpHelper with a source and entry
 * number that depend on tabType. It also records the click with the server for tabs other than 1
 * and saves a tracking entry. Items of other types are ignored.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.dkw.chris.helper.ProductJumpHelper;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.CommonUtils;

/**
 * Opens the clicked product and records the click.
 */

public class ProductItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * A value of 1 selects the first source label and the B suffix; any other value selects the
     * second label and C.
     */
    private int tabType;

    public ProductItemClickListener(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!CommonUtils.isVipUser()){
            DialogUtils.startLogin(view.getContext(), null);
        } else {
            Object data = adapter.getItem(position);
            if (data instanceof ProductMsgEntity) {
                //跳到详情页
                ProductMsgEntity productEntity = (ProductMsgEntity) data;

                String source = tabType == 1 ? "管家首页竖排列表" : "贷款大全列表";
                // The arithmetic runs before the text is appended, so position 7 gives 7 + 1 - 6 =
                // 2 and "2B"; positions below 5 give zero or negative numbers.
                String entryNo = tabType == 1 ? (position + 1 - 6 + "B") : (position + 1 - 6 + "C");
                String img = productEntity.productImg;
                if (TextUtils.isEmpty(img)) {
                    img = "";
                }
                // The view's context is cast to Activity, so the list must be hosted in an
                // activity.
                ProductJumpHelper.openProduct((Activity) view.getContext(), productEntity.cooperationType,
                        productEntity.isDetail, productEntity.productId, productEntity.productName,
                        img, productEntity.productUrl, source, entryNo, 0, "");

                if (tabType != 1) {
                    ApiClient.recordProductClick(view.getContext(), productEntity.productId); //贷款大全点击调用获取后台接口
                }
                //点击埋点
                TrackerEntity entity = TrackerUtil.buildTrackerEntity(view.getContext(), "xulu://index.recommend.guanjia.com");
                entity.areaId = "2";
                entity.pageId = productEntity.productId;
                TrackerUtil.saveTrackerInfo(view.getContext(), entity);
            }
        }
    }
}
