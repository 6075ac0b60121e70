/*
 * Shows CounterBean products in a list, each row with the product name, a round product image and
 * an optional small label image. Item storage and getItem come from the generic BaseListAdapter,
 * and this class only inflates, recycles and binds rows.
 */
package com.garrolia.dkw.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;

public class CounterAdapter extends BaseListAdapter<CounterBean> {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CounterViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_counter, null);
            viewHolder = new CounterViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CounterViewHolder) convertView.getTag();
        }
        // Typed getItem comes from BaseListAdapter<CounterBean>, so no cast is needed here.
        viewHolder.bindCounter(getItem(position));
        return convertView;
    }

    class CounterViewHolder {
        private TextView titleView;
        private CircleImageView avatarView;
        private ImageView labelView;
        View itemView;

        public CounterViewHolder(View itemView) {
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_content);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            labelView = (ImageView) itemView.findViewById(R.id.iv_tag);
        }

        private void bindCounter(CounterBean bean) {
            TextViewUtil.setTextOrHide(titleView, bean.productName);
            ImageLoader.loadRoundImage(bean.productImg, avatarView, R.drawable.imgbg_defalut);
            // The label is shown only when smallLabelImg is non-empty. Otherwise it is set to
            // GONE, so a recycled row does not keep the previous product's label.
            if(!TextUtils.isEmpty(bean.smallLabelImg)){
                labelView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(bean.smallLabelImg, labelView, R.drawable.imgbg_defalut);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
    }


}
