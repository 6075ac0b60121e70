/*
 * Binds forum comment rows in a ListView and handles three gestures on each row. A tap goes to the
 * item listener. A long-press by a user whose AppConfig.userType is "1" opens a moderation dialog.
 * The praise area flips the like state on screen and then reports it to the server. The long-press
 * saves the row's replyUserId, replyId and position in adapter fields, and operationClickListener
 * reads them later to build the deleteOrForbidPost request, so its buttons depend on the last
 * long-press. setListViews must be called before any row binds, because bind reads the list's last
 * visible position to decide when to load more.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrolia.dkw.R;
import com.garrolia.dkw.config.AppConfig;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.BBSDetailCommentEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.NumberUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class BbsCommentAdapter extends BaseListAdapter<BBSDetailCommentEntity> {
    /**
     * Both loadMoreListener and listView are set together by setListViews, and bind uses them
     * without a null check.
     */
    private OnLoadMoreListener loadMoreListener;
    private ListView listView;
    /**
     * Called from row taps only after the fast-click and guest-login checks pass; it is not
     * null-checked, so it must be set before a logged-in user taps a row.
     */
    private OnItemClickListener itemClickListener;

    public void setListViews(ListView listView, OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.listView = listView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BBSDetailCommentEntity comment);
    }

    public interface OnLoadMoreListener {

        /**
         * Receives the position of the row that was being bound when the list scrolled close
         * enough to its end.
         */
        void onLoadMore(Integer pos);

    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    public interface CommentCallback{

    }

    public BbsCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * targetUserId, operatePosition and replyId form shared state: the long-press writes all three
     * for the moderation request, and the praise click also overwrites replyId before
     * submitCommentState reads it.
     */
    private Activity activity;
    private String targetUserId;
    private int operatePosition;
    private String replyId;
    private CommentCallback commentCallback;

    /**
     * Every view id listed here gets operationClickListener when the dialog is shown, and each id
     * is matched by one case of the switch below.
     */
    private int[] operationItemIds = new int[]{
            R.id.text_delete_comment,
            R.id.text_prohibited_reply_post,
            R.id.text_prohibited_send_post,
            R.id.text_prohibited_reply_send_post,
            R.id.text_one_key_delete_gossip
    };

    /**
     * Turns the pressed dialog button into an operation code, dismisses the dialog and sends the
     * request. For example, "delete comment" sends operation "2". On success, only codes "2" and
     * "6" remove the row at operatePosition from items and redraw the list. The ban codes "3", "4"
     * and "5" leave the list as it is.
     */
    View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, String> map = new HashMap<String, String>();
            switch (v.getId()) {
                case R.id.text_delete_comment:
                    map.put("operation", "2");
                    break;
                case R.id.text_prohibited_reply_post:
                    map.put("operation", "4");
                    break;
                case R.id.text_prohibited_send_post:
                    map.put("operation", "3");
                    break;
                case R.id.text_prohibited_reply_send_post:
                    map.put("operation", "5");
                    break;
                case R.id.text_one_key_delete_gossip:
                    map.put("operation", "6");
                    break;
            }
            // accountId is the operator taken from the current session, while commentatorId and
            // articleReplyId come from the row that was last long-pressed.
            map.put("accountId",UserSession2.UserAccount.accountId);
            map.put("commentatorId", targetUserId);

            map.put("articleReplyId", replyId);
            DialogUtils.dismissClickDialog();
            ApiClient.deleteOrForbidPost(activity, map, new ResponseCallback<String>() {
                @Override
                public void onStart(Context context) {

                }

                @Override
                public void onSuccess(Context context, String response) {
                    ToastUtils.show(activity.getResources().getString(R.string.text_operating_success));
                    if (map.get("operation").equals("2") || map.get("operation").equals("6")) {
                        items.remove(operatePosition);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Context context, String msg) {
                    ToastUtils.show(activity.getResources().getString(R.string.text_find_error));
                }
            });
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard convertView recycling: the layout is inflated only when no view is offered, and
        // its holder is stored in the view tag so that reused rows skip the findViewById lookups.
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbsdetail_comment_item_layout, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // bind runs every time a row is shown, so every listener is attached again with the
        // current model and position.
        holder.bind(getItem(position),position);

        return convertView;
    }

    /**
     * A non-static inner class, so its listeners can write the adapter's shared fields and call
     * its private methods directly.
     */
    class CommentViewHolder {
        View itemLayout;

        CircleImageView avatarView;
        TextView nameView;
        TextView praiseCountView;
        TextView timeView;
        TextView contentView;
        TextView originalContentView;
        ImageView likeView;

        public CommentViewHolder(View itemView) {
            itemLayout = itemView.findViewById(R.id.itemLayout);
            avatarView = (CircleImageView) itemView.findViewById(R.id.headIcon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            praiseCountView = (TextView) itemView.findViewById(R.id.praise_num);
            timeView = (TextView) itemView.findViewById(R.id.time);
            contentView = (TextView) itemView.findViewById(R.id.content);
            originalContentView = (TextView) itemView.findViewById(R.id.originalContent);
            likeView = (ImageView) itemView.findViewById(R.id.iv_like);
        }


        public void bind(final BBSDetailCommentEntity model,  int pos) {

            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only userType "1" gets the moderation dialog. Returning true consumes the
                    // long-press, and other users get false, so normal handling goes on.
                    if (AppConfig.userType.equals("1")) {
                        targetUserId = model.replyUserId;
                        replyId = model.replyId;
                        operatePosition = pos;
                        DialogUtils.showClickDialog(activity, R.layout.dialog_comment_operating, operationClickListener, operationItemIds);
                        return true;
                    }
                    return false;
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated rapid taps are dropped, and a guest with an empty accountId is sent
                    // to login instead of the item listener.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {//游客登录
                        DialogUtils.startLogin(activity, null);
                        return;
                    }
                    itemClickListener.onItemClick(model);
                }
            });

            // Glide loads the avatar into the circular view and uses the default background
            // drawable if loading fails.
            Glide.with(activity)
                    .load(model.replyUserAvatar)
                    .apply(new RequestOptions()
                            .error(R.drawable.imgbg_defalut))
                    .into(avatarView);


            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // If replyUserId matches the phone number in UserSession, the profile opens
                    // with user=2 and no accountId. Otherwise it opens with user=1 plus the
                    // commenter's id. An empty replyUserId does nothing.
                    if (!TextUtils.isEmpty(model.replyUserId)) {
                        if (!model.replyUserId.equals(UserSession.getInstance().getPhoneNumber())) {
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 1);
                            intent.putExtra("accountId", model.replyUserId);
                            v.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 2);
                            v.getContext().startActivity(intent);
                        }
                    }

                }
            });
            if (!TextUtils.isEmpty(model.replyNickName)) {
                nameView.setText(model.replyNickName);
            }
            if (!TextUtils.isEmpty(model.praiseNumber)) {
                String count = model.praiseNumber;
                // Counts of five or more characters are shown in units of ten thousand with two
                // decimals. For example, "12345" gives 1.2345, which shows as "1.23". An empty
                // count shows "0".
                if(model.praiseNumber.length() >= 5){
                    double praiseNumber = Double.parseDouble(model.praiseNumber);
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    count = decimalFormat.format(praiseNumber / 10000) + "";
                }
                praiseCountView.setText(count);
            }else{
                praiseCountView.setText("0");
            }
            // "2" means liked, which shows the liked icon and the darker color; any other
            // non-empty value shows the unliked look.
            if (!TextUtils.isEmpty(model.isPraise)) {
                likeView.setImageResource(model.isPraise.equals("2") ? R.drawable.un_likeed_chris : R.drawable.un_like_chris);
                praiseCountView.setTextColor(model.isPraise.equals("2") ? activity.getResources().getColor(R.color.color_949699) : activity.getResources().getColor(R.color.color_B2B2B2));
            }

            itemLayout.findViewById(R.id.root_praise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(TextUtils.isEmpty(UserSession2.UserAccount.accountId)) {
                        DialogUtils.startLogin(activity, null);
                        return;
                    }
                     // Flips the state on the model itself, so a later rebind shows the new state:
                     // "2" becomes "1", and anything else, null included, becomes "2".
                     model.isPraise = TextUtils.equals("2", model.isPraise) ? "1" : "2";
                     replyId = model.replyId;
                    likeView.setImageResource(model.isPraise.equals("2") ? R.drawable.un_likeed_chris : R.drawable.un_like_chris);
                    praiseCountView.setTextColor(model.isPraise.equals("2") ? activity.getResources().getColor(R.color.color_949699) : activity.getResources().getColor(R.color.color_B2B2B2));
                    if (!TextUtils.isEmpty(model.praiseNumber)){
                        String count = model.praiseNumber;
                        int number = Integer.parseInt(count);
                        // Adjusts the cached count to match. For example, "15" with a new like
                        // becomes 16, and model.praiseNumber is rewritten so that rebinding shows
                        // it.
                        if (model.isPraise.equals("2")) {
                            number += 1;
                        } else {
                            number -= 1;
                        }
                        model.praiseNumber = String.valueOf(number);
                        if (number / 10000 >= 1) {
                            count = String.format("",
                                    Float.valueOf(NumberUtil.divide(count, "10000").toString()))
                                    + "";
                        } else {
                            // Counts below 10000 are shown as the plain updated integer.
                            count = String.valueOf(number);
                        }
                        praiseCountView.setText(count);
                    }else{
                        praiseCountView.setText("0");
                    }
                    //评论点赞
                    submitCommentState(v.getContext(),model.isPraise);

                }
            });
            if (!TextUtils.isEmpty(model.replyCreateTime)) {
                timeView.setText(model.replyCreateTime);
            }
            if (!TextUtils.isEmpty(model.replyContent)) {
                contentView.setText(model.replyContent);
            }
            // Shows the quoted parent comment with the parent nickname in front. If there is no
            // parent content, the view is hidden, which also clears a VISIBLE state left over from
            // a recycled row.
            if (!TextUtils.isEmpty(model.parentContent)) {
                originalContentView.setVisibility(View.VISIBLE);
                originalContentView.setText(model.parentNickName + "" + model.parentContent);
            } else {
                originalContentView.setVisibility(View.GONE);
            }
            // 加载更多
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Fires when the last visible position equals getCount() - 2. For example, with 20
            // items it fires once position 18 is the last visible row.
            if (getCount() - 2 == lastVisiblePosition) {
                loadMoreListener.onLoadMore(pos);
            }
        }
    }
    /**
     * Sends the like change using the replyId saved by the praise click; an empty id is sent as
     * "". The state is inverted from the argument: the caller passes the new isPraise, so a like
     * ("2") sends state "1" and an unlike ("1") sends "2". The response is ignored, and the
     * on-screen toggle is kept even if the request fails.
     */
    private void submitCommentState(Context context, String state) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession2.UserAccount.accountId);
        if (!TextUtils.isEmpty(replyId)) {
            params.put("articleReplyId", replyId);
        } else {
            params.put("articleReplyId", "");
        }
        params.put("state", TextUtils.equals("1", state) ? "2" : "1");
        params.put("clickPosition", "");
        ApiClient.commentPraise(context, params, new ResponseCallback<BBS>() {
            @Override
            public void onStart(Context context) {

            }
            @Override
            public void onSuccess(Context context, BBS responseBody) {
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }
}
