/*
 * Feeds a ListView with message rows that open the message's H5 link when tapped. getView takes a
 * recycled row's ViewHolder from the view tag, or inflates a new row and tags it. bind then fills
 * the date, title, content and image from the MsgListBean at that position. The image height is
 * applied on the next global layout pass as a fixed fraction of the screen width, and the picture
 * itself is loaded with a placeholder drawable.
 */
package com.garrolia.dkw.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.R;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.views.RoundAngleImageView;

import java.util.List;

@Deprecated
public class AMessageAdapter extends BaseAdapter {
    /**
     * getCount treats a null list as zero rows, but getMessageAt reads it directly, so item
     * lookups assume the list is set.
     */
    private List<MsgListBean> messages;

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }


    public MsgListBean getMessageAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1, as List.get does.
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row without a view is inflated once and its holder is stored as the tag, so later
        // recycling of that row skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_activity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding always runs, even for a recycled row, so every field and the click target are
        // rewritten for the current position.
        holder.bind(getMessageAt(position), position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }

    class ViewHolder {
        @BindView(R.id.tv_date) TextView mDate;
        @BindView(com.garrolia.core.R.id.tv_title) TextView mTitle;
        @BindView(R.id.iv_content) RoundAngleImageView mIcon;
        @BindView(R.id.tv_content) TextView mContent;
        @BindView(R.id.tv_info) TextView mTvInfo;
        View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            // ButterKnife fills the @BindView fields from itemView, so the fields can be used only
            // after this call.
            ButterKnife.bind(this, itemView);

        }

        public void bind(final MsgListBean message, int position) {
            // Setting a fresh listener on each bind replaces the one from the row's earlier
            // message, so a recycled row opens the link of its current message.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtil counts as too fast are dropped before tracking or
                    // navigation, so a double tap does not open the page twice.
                    if (ClickUtil.isFastClick()) return;
                    SensorsTracker.trackNewActivityClick(message.linkUrlH);
                    SensorsTracker.trackCustH5ClickWithRejectFlag(message.title, "最新活动");
                    CommonUtils.openUrl(v.getContext(), message.linkUrlH);
                }
            });
            if (!TextUtils.isEmpty(String.valueOf(message.createTime))) {
                DateTimeUtil.setFormattedDateTime(String.valueOf(message.createTime), mDate, true);
            }
            TextViewUtil.setTextOrHide(mTitle, message.title);
            TextViewUtil.setTextOrHide(mContent, message.content);
            // Layout params are changed only after a layout pass, when the view is attached and
            // its parent has given it params.
            mIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
                    // The image height is a fixed share of the value from getScreenWidth(); for example 1080
                    // / 2.5 gives 432 px.
                    int imageHeight = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 2.5f);
                    if (layoutParams == null) {
                        // When no params exist yet, width MATCH_PARENT fills the row and the
                        // height is the computed value.
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
                    } else {
                        layoutParams.height = imageHeight;
                    }
                    mIcon.setLayoutParams(layoutParams);
                    // Removing the listener inside the callback makes each registration adjust the
                    // height once instead of on every later layout.
                    mIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The placeholder drawable shows until the image at messageUrl has loaded.
            ImageLoader.loadImageWithPlaceholder(message.messageUrl, mIcon, R.drawable.imgbg_defalut);
        }

    }

}
