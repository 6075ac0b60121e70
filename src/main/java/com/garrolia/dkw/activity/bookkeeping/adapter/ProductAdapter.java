/*
 * Lists recommended loan products on the bookkeeping screen. onCreateHolder inflates the loan row
 * layout into a ButterKnife-bound ViewHolder, onBindHolder casts back to it, and bindProduct fills
 * the badge, logo, name, reason and limit. A tap passes a VIP check and a fast-click filter and is
 * tracked. It is then handed to the OnItemClickListener with a fixed source title.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.example.market.blue.marketpackage.adapter.BaseRecyclerAdapterMT;

/***
 * 产品
 */
public class ProductAdapter extends BaseRecyclerAdapterMT {
    /**
     * Must be set before rows are tapped, because the click handler calls it directly.
     */
    private ProductAdapter.OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ProductMsgEntity entity, String title, int position);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ProductAdapter.ViewHolder) holder;
        bindProduct(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = createItemViewHolder(viewGroup, type);
        return viewHolder;
    }

    //回调
    public void setOnItemClickListener(ProductAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_new)
        ImageView mNewIv;
        @BindView(R.id.iv_logo)
        ImageView mLogoIv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_desc)
        TextView mDescTv;
        @BindView(R.id.tv_max_limit)
        TextView mMaxLimitTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        View view = inflater.inflate(R.layout.home_recycler_item_loan_style1, parent, false);
        return new ViewHolder(view);
    }


    /**
     * The display fields are read from the inherited currentItem field, while the click callback takes
     * the entity at position from getDataList().
     */
    public void bindProduct(ProductAdapter.ViewHolder viewHolder, final int position) {
        //是否为新产品
        TextViewUtil.setVisible(viewHolder.mNewIv, ((ProductMsgEntity) currentItem).isNew());
        //加载图片
        ImageLoader.loadImageWithPlaceholder(((ProductMsgEntity) currentItem).productImg, viewHolder.mLogoIv,
                Integer.valueOf(0));
        //名字
        TextViewUtil.setTextOrHide(viewHolder.mNameTv, ((ProductMsgEntity) currentItem).productName);
        //描述
        if (!TextUtils.isEmpty(((ProductMsgEntity) currentItem).recommendReasonColor)) {
            //通过Html.fromHtml设置文字颜色
            viewHolder.mDescTv.setText(Html.fromHtml(((ProductMsgEntity) currentItem).recommendReasonColor));
        } else {
            // The colored HTML reason wins over the plain one; when neither is present the text is
            // cleared, because a recycled row would otherwise keep the old text.
            if (!TextUtils.isEmpty(((ProductMsgEntity) currentItem).recommendReason)) {
                viewHolder.mDescTv.setText(((ProductMsgEntity) currentItem).recommendReason);
            } else {
                viewHolder.mDescTv.setText("");
            }
        }
        // For example, loanRangeMax 5000 gives "最高5000元".
        TextViewUtil.setTextOrHide(viewHolder.mMaxLimitTv, "最高" + ((ProductMsgEntity) currentItem).loanRangeMax + "元");
        //点击事件
        final ProductMsgEntity boundItem = (ProductMsgEntity) currentItem;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Users who are not VIP get the login flow and no item callback.
                if (!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(v.getContext(), null);
                    return;
                }
                // Rapid repeat taps stop here, before tracking, so a burst of taps yields one
                // tracked click and one callback.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The same source title is sent both to tracking and to the listener.
                SensorsTracker.trackCustH5ClickWithRejectFlag(boundItem.productName, "管家记账工具推荐");
                itemClickListener.onItemClick((ProductMsgEntity) getDataList().get(position), "管家记账工具推荐",
                        position);
            }
        });
    }
}
