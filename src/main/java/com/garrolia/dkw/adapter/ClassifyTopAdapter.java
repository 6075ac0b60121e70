/*
 * Shows a list of top posts, each row with a title, a read count and a styled tag, and opens the
 * post detail screen when a row is tapped. getView reuses the ViewHolder stored as a recycled
 * row's tag or inflates a new row. bind fills the row from the PostListBean.DataBean at that
 * position. Before navigating, a tap records an analytics event and saves a TrackerEntity.
 */
package com.garrolia.dkw.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.Analytics.EventTracker;

import java.text.DecimalFormat;

public class ClassifyTopAdapter extends BaseListAdapter<PostListBean.DataBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so layout params on the root of
            // item_classify_top are not applied against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_top, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    class ViewHolder {
        @BindView(com.garrolia.core.R.id.tv_title) TextView mTitle;
        @BindView(R.id.tv_see) TextView mSee;
        @BindView(R.id.tv_tag) TextView mTag;
        View itemView;

        ViewHolder(View itemView) {
            // The @BindView fields can be filled before itemView is assigned, because ButterKnife
            // uses the view passed in and not the field.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        private void bind(final PostListBean.DataBean item, final int position) {
            // A new listener on each bind makes a recycled row open the post it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) return;
                    EventTracker.track(v.getContext(), String.valueOf(position), "bbs_all_fragment_top");
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(v.getContext(), "xulu://shequ.guanjia.com");
                    trackerEntity.areaId = "3";
                    trackerEntity.pageId = item.accountId;
                    trackerEntity.index = "2";
                    TrackerUtil.saveTrackerInfo(v.getContext(), trackerEntity);
                    Intent intent = new Intent(v.getContext(), BBSDetailNewActivity.class);
                    intent.putExtra("prefectureId", "");
                    intent.putExtra("articlePostId", item.articlePostId+"");
                    intent.putExtra("isCollection", item.isAttention+"");
                    intent.putExtra("accountId", item.accountId);
                    v.getContext().startActivity(intent);
                }
            });
            TextViewUtil.setTextOrHide(mTitle, item.articlePostTitle);
            String readNum = item.readNum;
            // Counts of five or more characters are shown in units of ten thousand with two
            // decimals. For example, "15000" becomes 1.5, which is formatted as "1.50万", while
            // "9999" is shown unchanged. A non-numeric string of that length makes parseDouble
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(item.readNum) && item.readNum.length() >= 5) {
                double readCount = Double.parseDouble(item.readNum);
                // The "0.00" part forces exactly two decimals and at least one integer digit, so
                // 0.5 prints as "0.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                readNum = df.format(readCount / 10000) + "万";
            }
            TextViewUtil.setTextOrHide(mSee, readNum);
            // The tag's text and color come from the item's isEssenceStr and isEssenceColor
            // through TextViewUtil.setStyledTag.
            TextViewUtil.setStyledTag(itemView.getContext(), mTag,item.isEssenceColor,item.isEssenceStr);
        }
    }
}
