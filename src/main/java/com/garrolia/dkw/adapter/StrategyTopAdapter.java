/*
 * Fills the top list of community articles through BaseListAdapter. Each row shows the article's
 * title, its read count and a styled tag, and opens the article link on click. Rows reuse their
 * ViewHolder through the view tag, and the entity for each position comes from BaseListAdapter's
 * getItem.
 */
package com.garrolia.dkw.adapter;

import android.os.Bundle;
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
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.UserSession2;

import java.text.DecimalFormat;

public class StrategyTopAdapter extends BaseListAdapter<CommunityListEntity> {
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // The row is inflated without a parent; the list attaches the view this method
            // returns.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_top, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bind(getItem(position), position);
        return view;
    }

    class ViewHolder {

        /**
         * The title id is taken from the core module's R class, unlike the other two ids.
         */
        @BindView(com.garrolia.core.R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_see)
        TextView mSee;
        @BindView(R.id.tv_tag)
        TextView mTag;

        View itemView;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        private void bind(final CommunityListEntity entity, final int position) {
            // The tag is reset to GONE on every bind, so a recycled row starts hidden before
            // setStyledTag applies this article's isEssenceColor and isEssenceStr.
            mTag.setVisibility(View.GONE);
            TextViewUtil.setStyledTag(itemView.getContext(), mTag, entity.isEssenceColor, entity.isEssenceStr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The link is built the same way as in StrategyAdapter. The first host string
                    // is swapped for the second, then accountId and articleId are appended after
                    // "&" or "?", and accountId is left empty when there is no login token.
                    String url = entity.linkUrlH;
                    if (url.contains("testh5.host.example")) {
                        url = url.replace("testh5.host.example", "h5.host.example");
                    }
                    String sep = url.contains("?") ? "&" : "?";
                    if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                        url = url + sep + "accountId=" + UserSession2.UserAccount.accountId + "&articleId=" + entity.articleId;
                    } else {
                        url = url + sep + "accountId=&articleId=" + entity.articleId;
                    }
                    // The click is logged under the top-list name, and the bundle marks area "3"
                    // rather than StrategyAdapter's "2".
                    EventTracker.trackItemClick(v.getContext(), String.valueOf(position), "bbs_opening_raiders_fragment_top");
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "3");
                    bundle.putString("pageId", entity.articleId);
                    bundle.putString("index", "2");
                    CommonUtils.openUrlWithExtras(v.getContext(), url, bundle);
                }
            });
            TextViewUtil.setTextOrHide(mTitle, entity.articleTitle);
            String readNum = entity.readNum;
            // A count of five or more characters becomes ten-thousand units with two decimals and
            // 万, so "123000" becomes 12.30万.
            if (!TextUtils.isEmpty(entity.readNum) && entity.readNum.length() >= 5) {
                double readCount = Double.parseDouble(entity.readNum);
                readNum = new DecimalFormat("######0.00").format(readCount / 10000) + "万";
            }
            TextViewUtil.setTextOrHide(mSee, readNum);
        }
    }
}
