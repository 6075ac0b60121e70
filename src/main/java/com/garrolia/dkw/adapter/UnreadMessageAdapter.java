/*
 * Shows forum notifications in a ListView, each row with the acting user's avatar, nickname,
 * relative time, a title taken from the post, comment or reply, an icon and action text chosen by
 * operationType. Rows are filled through replaceItems and appendItems. getCount depends on showAll
 * and on firstUnreadIndex, which computeFirstUnreadIndex sets, so a caller that shows the
 * shortened list must recompute the index after changing items. Taps on a row open either the post
 * detail or the follow list, and taps on the avatar open the actor's profile. Binding near the end
 * of the list calls the load-more listener.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.entity.UnreadMessageListBean;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.ArrayList;
import java.util.List;

public class UnreadMessageAdapter extends BaseListAdapter {

    private OnLoadMoreListener listener = null;
    private Context context;

    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }

    private ListView listView;

    @Override
    public Object getItem(int position) {
        return getUnreadItem(position);
    }

    public UnreadMessageAdapter(ListView listView, Context context, OnLoadMoreListener listener) {
        this.listView = listView;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Public and modified in place by replaceItems and appendItems; getCount and getUnreadItem
     * both read it directly.
     */
    public List<UnreadMessageListBean.UnreadListBean> items = new ArrayList<>();
    /**
     * A null or empty argument keeps the current rows and sends no notification.
     */
    public void replaceItems(List<UnreadMessageListBean.UnreadListBean> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty pages are ignored without a notification.
     */
    public void appendItems(List<UnreadMessageListBean.UnreadListBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * When showAll is false, this value is the row count, so only the rows before it are shown.
     */
    public int firstUnreadIndex = 0;
    // Stops at the first item whose isRead is "2"; otherwise ends on the last index.
    public void computeFirstUnreadIndex() {
        // Example: isRead of "1","1","2","1" gives 2, so two rows show. With four items and no
        // "2", the loop ends at 3, which hides the last row. An empty list leaves 0.
        firstUnreadIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            firstUnreadIndex = i;
            if(!TextUtils.isEmpty(items.get(i).isRead)){
                if (items.get(i).isRead.equals("2")) break;
            }
        }
    }

    /**
     * True shows every item. False shows only the first firstUnreadIndex rows.
     */
    public boolean showAll;
    @Override
    public int getCount() {
        // In shortened mode, the count ignores the real list size, so firstUnreadIndex must be
        // recomputed after the list shrinks.
        if (!showAll) return firstUnreadIndex;
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null only for an empty list; otherwise the position must be in range.
     */
    public UnreadMessageListBean.UnreadListBean getUnreadItem(int position) {
        return (items == null || items.size() == 0) ? null : items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnreadViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbs_message_issue, null);
            viewHolder = new UnreadViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UnreadViewHolder) convertView.getTag();
        }
        viewHolder.bind(getUnreadItem(position), position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class UnreadViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView titleView;
        private MixtureTextView contentView;
        private ImageView tagView;
        private CircleImageView avatarView;
        View itemView;

        public UnreadViewHolder(View itemView) {
            this.itemView = itemView;
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_nick_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(com.garrolia.core.R.id.tv_title);
            contentView = (MixtureTextView) itemView.findViewById(R.id.tv_content);
            tagView = (ImageView) itemView.findViewById(R.id.tv_tag);
        }

        public void bind(UnreadMessageListBean.UnreadListBean bean, int position) {
            ImageLoader.loadRoundImage(bean.userAvatar, avatarView, R.drawable.imgbg_defalut);
            TextViewUtil.setTextOrHide(nameView, bean.nickname);
            TextViewUtil.setTextOrHide(timeView, bean.beforeTime);
            // Each type fills the title, the icon and the action text. An empty operationType, or
            // a value outside 1 to 6, sets none of the three.
            if(!TextUtils.isEmpty(bean.operationType)) {
                switch (bean.operationType) {
                    // Type 1: the post text is parsed as HTML for the title, with the comment icon
                    // and the operation text after a leading space.
                    case "1" :
                        if(!TextUtils.isEmpty(bean.postContent)){
                            titleView.setText(Html.fromHtml(bean.postContent));
                        }else{
                            titleView.setText(" ");
                        }
                        tagView.setImageResource(R.drawable.icon_message_comment);
                        if(!TextUtils.isEmpty(bean.operationContent)){
                            contentView.setText( " " + bean.operationContent);
                        }else{
                            contentView.setText( " ");
                        }
                        break;
                    // Type 3 takes its title from the post, while type 4 below takes it from the
                    // comment. Both use the praise icon and the same fixed text.
                    case "3" :
                        if(!TextUtils.isEmpty(bean.postContent)){
                            titleView.setText(Html.fromHtml(bean.postContent));
                        }else{
                            titleView.setText(" ");
                        }
                        tagView.setImageResource(R.drawable.icon_message_praise);
                        contentView.setText( " 赞了您");
                        break;
                    case "4" :
                        if(!TextUtils.isEmpty(bean.commentContent)){
                            titleView.setText(Html.fromHtml(bean.commentContent));
                        }else{
                            titleView.setText(" ");
                        }
                        tagView.setImageResource(R.drawable.icon_message_praise);
                        contentView.setText( " 赞了您");
                        break;
                    // Type 2 takes its title from the reply text and uses the publish icon with
                    // the operation text.
                    case "2" :
                        if(!TextUtils.isEmpty(bean.replyContent)){
                            titleView.setText(Html.fromHtml(bean.replyContent));
                        }else{
                            titleView.setText("  ");
                        }
                        tagView.setImageResource(R.drawable.icon_message_publish);
                        if(!TextUtils.isEmpty(bean.operationContent)){
                            contentView.setText( " " + bean.operationContent);
                        }else{
                            contentView.setText( " ");
                        }
                        break;
                    // Type 5 has no post to quote, so the title is a blank space and only the
                    // follow icon and fixed text are shown.
                    case "5" :
                        titleView.setText(" ");
                        tagView.setImageResource(R.drawable.icon_message_attention);
                        contentView.setText( " 关注了您");
                        break;
                    // Type 6 quotes the post with the publish icon and a fixed text.
                    case "6" :
                        if(!TextUtils.isEmpty(bean.postContent)){
                            titleView.setText(Html.fromHtml(bean.postContent));
                        }else{
                            titleView.setText(" ");
                        }
                        tagView.setImageResource(R.drawable.icon_message_publish);
                        contentView.setText( " 发布新帖啦");
                        break;
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastClick()) return;
                    // Every type except 5 refers to a post, so those rows open the post detail
                    // with the post id and the post author's account.
                    if (TextUtils.equals("1", bean.operationType) || TextUtils.equals("2", bean.operationType) || TextUtils.equals("3", bean.operationType)
                            || TextUtils.equals("4", bean.operationType) || TextUtils.equals("6", bean.operationType)) {
                        Intent intent = new Intent(v.getContext(), BBSDetailNewActivity.class);
                        intent.putExtra("articlePostId", bean.postId);
                        intent.putExtra("isCollection", "1");
                        intent.putExtra("accountId", bean.postAcId);
                        intent.putExtra("commentId", bean.commentId);
                        intent.putExtra("commentId",bean.currReplyId);
                        context.startActivity(intent);
                    }
                    // Type 5 opens the follow/fans screen with from set to 2 instead of a post.
                    if (TextUtils.equals("5", bean.operationType)) {
                        Intent intent = new Intent(v.getContext(), FansAndConcernActivity.class);
                        intent.putExtra("from",2);
                        context.startActivity(intent);
                    }
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastClick()) return;
                    // Avatar taps use the acting user's id, not the post author's. A match with
                    // UserAccount.accountId opens the user's own profile with user 2.
                    if (!TextUtils.isEmpty(bean.operationAcId)) {
                        if (!bean.operationAcId.equals(UserAccount.accountId)) {
                            Analytics.EventTracker.onEvent(v.getContext(),"BBS_center_others");
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 1);
                            intent.putExtra("accountId", bean.operationAcId);
                            context.startActivity(intent);
                        } else {
                            Analytics.EventTracker.onEvent(v.getContext(),"BBS_center_mine");
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 2);
                            context.startActivity(intent);
                        }
                    }
                }
            });



            // The load-more call fires only when the last visible row is exactly getCount() - 2.
            // With 20 rows, that is position 18. In shortened mode, getCount is firstUnreadIndex,
            // so the trigger follows that shorter length.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 == lastVisiblePosition) {
                listener.onLoadMore(position);

            }
        }
    }


}
