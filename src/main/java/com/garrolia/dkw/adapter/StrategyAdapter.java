/*
 * Feeds a ListView of community articles from an in-memory list. Each row shows an image, the
 * title with or without a tag, read and like counts, and opens the article link on click. addItems
 * appends a batch, clearItems empties the list and replaceItems does both, and each refreshes the
 * list. While a row is being bound, it can also call the OnLoadMoreListener when the list has
 * scrolled near its end. Rows reuse their ViewHolder through the view tag.
 */
package com.garrolia.dkw.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.widget.MixtureTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StrategyAdapter extends BaseAdapter {

    private List<CommunityListEntity> items = new ArrayList<>();
    private ListView listView;
    private OnLoadMoreListener listener = null;

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CommunityListEntity getEntity(int index) {
        return items.get(index);
    }

    public void addItems(List<CommunityListEntity> entities) {
        // A null or empty batch leaves the list unchanged and skips the refresh.
        if (entities != null && entities.size() > 0) {
            items.addAll(entities);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The list is cleared and refreshed even when the new batch is empty, which leaves it empty.
     */
    public void replaceItems(List<CommunityListEntity> entities) {
        clearItems();
        addItems(entities);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent; the ListView attaches the view this method
            // returns.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbs_strategy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getEntity(position), position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_content)
        MixtureTextView mTvContent;
        @BindView(R.id.readNum)
        TextView mReadNum;
        @BindView(R.id.commentNum)
        TextView mCommentNum;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_content_no)
        TextView mNoTag;

        View itemView;

        ViewHolder(View v) {
            itemView = v;
            ButterKnife.bind(this, v);
        }

        public void bind(final CommunityListEntity entity, final int position) {

            ImageLoader.loadImageWithPlaceholder(entity.articleImg, mIvIcon, R.drawable.itembg_defalut);
            // With a tag, the title gets two leading spaces. With no title, the text is a single
            // space.
            if (!TextUtils.isEmpty(entity.articleTitle)) {
                if (!TextUtils.isEmpty(entity.titleType)) {
                    mTvContent.setText("  " + entity.articleTitle);
                } else {
                    mTvContent.setText(entity.articleTitle);
                }
            } else {
                mTvContent.setText(" ");
            }
            // A non-empty titleType shows the tag and the MixtureTextView. Otherwise both are
            // hidden and the plain mNoTag view carries the title.
            if (!TextUtils.isEmpty(entity.titleType)) {
                mTvTag.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.VISIBLE);
                mNoTag.setVisibility(View.GONE);
                TextViewUtil.setStyledTag(itemView.getContext(), mTvTag, "#356BFE", entity.titleType);
            } else {
                mTvContent.setVisibility(View.GONE);
                mTvTag.setVisibility(View.GONE);
                mNoTag.setVisibility(View.VISIBLE);
                mNoTag.setText(entity.articleTitle);
            }
            String readNum = entity.readNum;
            // A count of five or more characters is shown in units of ten thousand, with two
            // decimals and 万, so "25000" becomes 2.50万. A shorter count is shown as given.
            // Double.parseDouble throws on text that is not a number.
            if (!TextUtils.isEmpty(entity.readNum) && entity.readNum.length() >= 5) {
                double readCount = Double.parseDouble(entity.readNum);
                readNum = new DecimalFormat("######0.00").format(readCount / 10000) + "万";
            }

            TextViewUtil.setTextOrHide(mReadNum, readNum);

            String likeNum = entity.praiseNum;
            if (!TextUtils.isEmpty(entity.praiseNum) && entity.praiseNum.length() >= 5) {
                double likeNumDouble = Double.parseDouble(entity.praiseNum);
                likeNum = new DecimalFormat("######0.00").format(likeNumDouble / 10000) + "万";
            }
            TextViewUtil.setTextOrHide(mCommentNum, likeNum);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps that fall within ClickUtil's fast-click window are ignored.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // A link that contains the first host string has it replaced by the second
                    // before any parameters are appended.
                    String url = entity.linkUrlH;
                    if (url.contains("testh5.host.example")) {
                        url = url.replace("testh5.host.example", "h5.host.example");
                    }
                    // Without a login token the accountId parameter is sent empty; the query is
                    // appended with "&" when the link already has one, otherwise with "?".
                    String sep = url.contains("?") ? "&" : "?";
                    if (!TextUtils.isEmpty(UserSession2.UserAccount.token)) {
                        url = url + sep + "accountId=" + UserSession2.UserAccount.accountId + "&articleId=" + entity.articleId;
                    } else {
                        url = url + sep + "accountId=&articleId=" + entity.articleId;
                    }
                    // The click is logged with the row position before the link opens. The extras
                    // bundle carries area "2", the article id as page id, and index "2".
                    EventTracker.trackItemClick(v.getContext(), String.valueOf(position), "bbs_opening_raiders_fragment_list");
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "2");
                    bundle.putString("pageId", entity.articleId);
                    bundle.putString("index", "2");
                    CommonUtils.openUrlWithExtras(v.getContext(), url, bundle);
                }
            });
            //用于控制滑动加载
            if (listView != null) {
                int lastVisiblePosition = listView.getLastVisiblePosition();
                // Fires when the last visible row is the second-to-last item: with 20 items, when
                // position 18 is the last one visible. The position of the row being bound is
                // passed on, and rebinding rows while the list stays there can fire it again.
                if (getCount() - 2 == lastVisiblePosition && listener != null) {
                    listener.onLoadMore(position);
                }
            }
        }
    }

    /**
     * Callback for loading more items, given the position of the row being bound when the list
     * neared its end.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }
}
