/*
 * Shows forum posts in a ListView in one of two row styles, chosen once by the viewType given to
 * the constructor: 0 for question-style rows and 1 for article-style rows. The adapter keeps its
 * own list of BBSMessageBean entries, which setItems replaces and updateFollowState edits in
 * place. Each bind wires three taps: the row opens the post detail, the avatar opens a profile,
 * and the follow button passes the bean to the listener set through setFollowListener. Binding
 * also reads the ListView's last visible position and calls the load-more listener once the list
 * is scrolled near its end.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.entity.BBSMessageBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class BBSMessageAdapter extends BaseListAdapter {
    private OnLoadMoreListener loadMoreListener = null;
    private OnFollowClickListener followListener;

    /**
     * Called during binding with the position of the row being bound, once the last visible row is
     * within two of the end.
     */
    public interface OnLoadMoreListener{
        void onLoadMore(Integer position);
    }
    /**
     * Receives the tapped row's bean and this adapter's viewType as a string, "0" or "1", so one
     * handler can tell the two list styles apart.
     */
    public interface OnFollowClickListener{
        void onFollowClick(BBSMessageBean bbsMessageBean, String viewType);
    }

    /**
     * Picks both the row layout and the detail id. 0 shows content and articlePostTitle and opens
     * by postId. 1 shows articleTitle, HTML articleContent and the counts, and opens by
     * articlePostId. Any other value binds neither branch and sends no post id.
     */
    private int viewType;
    @Override
    public Object getItem(int position) {
        // Delegates to getMessage, so an empty list yields null instead of an index error.
        return getMessage(position);
    }

    /**
     * The ListView is kept because every bind reads its last visible position to decide on loading
     * more.
     */
    public BBSMessageAdapter(ListView listView, Context context, int viewType, OnLoadMoreListener listener) {
        this.listView = listView;
        this.viewType = viewType;
        this.loadMoreListener = listener;
    }

    /**
     * Owned by the adapter. setItems copies the caller's entries into it, so later changes to the
     * caller's list do not show here.
     */
    private List<BBSMessageBean> items = new ArrayList<>();

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument leaves the current rows and sends no notification, so this cannot
     * clear the list; clearItems does that.
     */
    public void setItems(List<BBSMessageBean> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates every row whose accountId matches, since one author can own several rows. A
     * stateType of "1" then draws as followed on the next bind.
     */
    public void updateFollowState(String accountId, String stateType){
        if(items != null && items.size() > 0){
            for (BBSMessageBean bbsMessageBean : items) {
                if(TextUtils.equals(accountId, bbsMessageBean.accountId)){
                    bbsMessageBean.stateType = stateType;
                }
            }
            notifyDataSetChanged();
        }
    }

    private ListView listView;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null only for an empty list; a non-empty list still needs the position to be in
     * range.
     */
    public BBSMessageBean getMessage(int position) {
        return (items == null || items.size() == 0) ? null : items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled with the holder kept as the view tag, so bind must set every
        // visibility and text it uses, or a reused row keeps the previous row's state.
        FavoriteViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_item, null);
            viewHolder = new FavoriteViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavoriteViewHolder) convertView.getTag();
        }
        viewHolder.bind(getMessage(position), position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class FavoriteViewHolder {
        private TextView nameView;
        private TextView dateView;
        private TextView titleView;
        private TextView contentView;
        private TextView readNumView;
        private TextView commentView;
        private TextView followView;
        private TextView problemView;
        private CircleImageView avatarView;
        View itemView;
        private LinearLayout readCommentRoot;
        View divider;

        public FavoriteViewHolder(View itemView) {
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_nick_name);
            dateView = itemView.findViewById(R.id.tv_date);
            titleView = itemView.findViewById(com.garrolia.core.R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            readNumView = itemView.findViewById(R.id.tv_read_num);
            commentView = itemView.findViewById(R.id.tv_comment);
            followView = itemView.findViewById(R.id.tv_concern);
            problemView = itemView.findViewById(R.id.tv_problem);
            readCommentRoot = itemView.findViewById(R.id.read_comment_root);
            divider = itemView.findViewById(R.id.line);
        }

        public void bind(BBSMessageBean bean, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BBSDetailNewActivity.class);
                        // The two styles carry the post id in different fields, so the extra comes
                        // from articlePostId for articles and from postId for questions.
                        if(viewType == 1){
                            intent.putExtra("articlePostId",bean.articlePostId);
                        }else if(viewType == 0){
                            intent.putExtra("articlePostId",bean.postId);
                        }
                    intent.putExtra("isCollection", "1");
                    intent.putExtra("accountId", bean.accountId);
                    v.getContext().startActivity(intent);
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps that arrive too soon after the last one, so a double tap does not
                    // open two profiles.
                    if(ClickUtil.isFastClick()) return;
                    if (!TextUtils.isEmpty(bean.accountId)) {
                        // The logged-in user is matched by the session phone number. Their own
                        // account opens with user 2 and no accountId, and anyone else opens with
                        // user 1 plus that accountId.
                        if (!bean.accountId.equals(UserSession.getInstance().getPhoneNumber())) {
                            Analytics.EventTracker.onEvent(v.getContext(), "BBS_center_others");
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 1);
                            intent.putExtra("accountId", bean.accountId);
                            v.getContext().startActivity(intent);
                        } else {
                            Analytics.EventTracker.onEvent(v.getContext(), "BBS_center_mine");
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 2);
                            v.getContext().startActivity(intent);
                        }
                    }
                }
            });

            // The follow button is hidden on the user's own posts, since following oneself is not
            // offered.
            if (TextUtils.equals(bean.accountId, UserSession.getInstance().getPhoneNumber())) {
                followView.setVisibility(View.GONE);
            } else {
                followView.setVisibility(View.VISIBLE);
            }
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastClick()) return;
                    followListener.onFollowClick(bean, viewType + "");
                }
            });
            // Only "1" counts as followed, drawn grey. Any other value, null included, shows the
            // blue "+ follow" style.
            if (TextUtils.equals(bean.stateType, "1")) {
                    followView.setText(itemView.getResources().getString(R.string.followed));
                    followView.setTextColor(itemView.getResources().getColor(R.color.color_d8d8d8));
                    followView.setBackgroundResource(R.drawable.shape_color_grey_50dp);
            } else {
                    followView.setText("+ " + itemView.getResources().getString(R.string.concern));
                    followView.setTextColor(itemView.getResources().getColor(R.color.color_356BFE));
                    followView.setBackgroundResource(R.drawable.shape_50dp_356bef_stroke);
            }

            // An empty createTime clears the date text, so a recycled row does not show the
            // previous row's date.
            if (!TextUtils.isEmpty(bean.createTime)) {
                DateTimeUtil.setFormattedTimeOrDate(bean.createTime, dateView, false);
            } else {
                dateView.setText("");
            }
            TextViewUtil.setTextOrHide(nameView, bean.nickName);
            ImageLoader.loadRoundImage(bean.userAvatar, avatarView, R.drawable.imgbg_defalut);
            // Question style: the problem text is shown, and the read/count bar and HTML content
            // view are hidden.
            if(viewType == 0){
                TextViewUtil.setTextOrHide(problemView, bean.content);
                TextViewUtil.setTextOrHide(titleView, bean.articlePostTitle);
                problemView.setVisibility(View.VISIBLE);
                readCommentRoot.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
            } else if(viewType == 1){
                // Article style: a missing title hides the title view, and the content is parsed
                // as HTML before it is shown.
                if (TextUtils.isEmpty(bean.articleTitle)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    TextViewUtil.setTextOrHide(titleView, bean.articleTitle);
                }
                if (!TextUtils.isEmpty(bean.articleContent)) {
                    TextViewUtil.setTextOrHide(contentView, Html.fromHtml(bean.articleContent));
                } else {
                    contentView.setText("");
                }
                TextViewUtil.setTextOrHide(readNumView, bean.readNum);
                TextViewUtil.setTextOrHide(commentView, bean.enshNum);
                problemView.setVisibility(View.GONE);
                readCommentRoot.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(bean.accountId, UserSession.getInstance().getPhoneNumber())) {
                followView.setVisibility(View.GONE);
            } else {
                followView.setVisibility(View.VISIBLE);

            }

            // The first row has no divider above it; every later row shows one.
            if (position == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // With 20 rows, any last visible position from 18 to 20 triggers the load-more call.
            // Each bind inside that window calls it again, so the listener may be called several
            // times for one page.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }



}
