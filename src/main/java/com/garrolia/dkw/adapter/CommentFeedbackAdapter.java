/*
 * Backs a ListView of product comments. Callers append pages with addComments, refresh counts with
 * updateComment or empty the list, and getView binds each row through a recycled
 * CommentViewHolder. While binding, a row near the end of the list asks the OnLoadMoreListener for
 * the next page. For admin accounts a long press stores the row's author and position in adapter
 * fields and opens a two-entry dialog; deleteClickListener reads those fields to send the request
 * and drops the row once it succeeds. Praise taps go to the OnCommentClickListener, or to login
 * when there is no session token.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.config.AppConfig;
import com.garrolia.dkw.entity.product.detail.CommentFeedbackListItem;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.widget.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garrolia.dkw.util.DateUtils.formatDateTimeString;

public class CommentFeedbackAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;
    /**
     * Backing list for the rows. It is created here and never reassigned, and getComments hands
     * out this same list, so changes made through it show only after notifyDataSetChanged.
     */
    private List<CommentFeedbackListItem> comments = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener = null;
    private OnCommentClickListener praiseClickListener;
    private String defaultText = "攻略详情";
    /**
     * Author of the comment that was long-pressed last; deleteClickListener sends it as
     * commentatorId.
     */
    private String commentatorId;
    private String productId;
    /**
     * Position of that same comment; a successful delete removes the row at this index.
     */
    private int selectedPosition;
    /**
     * Ids of the dialog entries that receive deleteClickListener; the clicked id chooses the
     * operation sent to the server.
     */
    private int[] deleteMenuIds = new int[] {R.id.text_delete_comment, R.id.text_one_key_delete_gossip};
    public interface OnLoadMoreListener {
        public void onLoadMore(Integer position);
    }

    public interface OnCommentClickListener {
        public void onPraiseClick(CommentFeedbackListItem comment);
    }



    /**
     * bind calls the load-more listener without a null check, so it must not be null.
     */
    public CommentFeedbackAdapter(ListView listView, Context context, OnLoadMoreListener onLoadMoreListener) {
        this.listView = listView;
        this.context = context;
        this.loadMoreListener = onLoadMoreListener;
    }

    public List<CommentFeedbackListItem> getComments() {
        return comments;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPraiseClickListener(OnCommentClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }

    /**
     * Null or empty pages are ignored without a refresh. Otherwise rows are appended after the
     * existing ones, so pages must arrive in order.
     */
    public void addComments(List<CommentFeedbackListItem> newComments) {
        if (newComments != null && newComments.size() > 0) {
            comments.addAll(newComments);
            notifyDataSetChanged();
        }
    }

    public void clearComments() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Finds the first stored comment with the same opinionFeedbackId and copies only its praise
     * and read counts; other fields stay as they are. Stored items need a non-null id, since
     * equals is called on it. The list is refreshed even when nothing matched.
     */
    public void updateComment(CommentFeedbackListItem commentFeedbackListItem) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).opinionFeedbackId.equals(commentFeedbackListItem.opinionFeedbackId)) {
                comments.get(i).praiseNum = commentFeedbackListItem.praiseNum;
                comments.get(i).readNum = commentFeedbackListItem.readNum;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    public CommentFeedbackListItem getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: a view is inflated and given a holder only when the ListView has none
        // to reuse, so bind must reset every widget it touches.
        CommentViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loan_detail_comment_listitem, null);
            holder = new CommentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        holder.bind(getComment(i), i);

        return view;
    }

    /**
     * Formats the time's month.day and hour:minute parts and writes the result with setTextOrHide;
     * it is static and reads no adapter state.
     */
    public static void setFormattedTime(String time, TextView textView) {
        String date = formatDateTimeString(time, "MM.dd");
        String hours = formatDateTimeString(time, "HH:mm");

        if (DateTimeUtil.isSameDay(time, DateTimeUtil.getCurrentDateTime())) {
            TextViewUtil.setTextOrHide(textView, formatDateTimeString(time, date + "  " + hours));
        } else {
            TextViewUtil.setTextOrHide(textView, formatDateTimeString(time, date + "  " + hours));
        }
    }


    class CommentViewHolder {
        View itemView;
        RatingBar ratingBar;
        CircleImageView avatarView;
        TextView nicknameView;
        TextView reasonView;
        TextView timeView;
        TextView readView;
        TextView praiseView;

        public CommentViewHolder(View itemView) {
            this.itemView = itemView;

            nicknameView = this.itemView.findViewById(R.id.username);
            reasonView = this.itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            readView = itemView.findViewById(R.id.read);
            praiseView = itemView.findViewById(R.id.praise);

            ratingBar = itemView.findViewById(R.id.sv_stars);
            avatarView = itemView.findViewById(R.id.headerIcon);
        }

        /**
         * Runs for every row on each getView, so the listeners are replaced on each bind and
         * capture this row's comment and position.
         */
        public void bind(final CommentFeedbackListItem comment, final int position) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                    }
                }
            });


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only accounts with userType "1" get the admin dialog. Returning false for
                    // other accounts leaves the long press unconsumed.
                    if (AppConfig.userType.equals("1")) {
                        commentatorId = comment.accountId;
                        selectedPosition = position;
                        DialogUtils.showCenterDialog(context, R.layout.dialog_admin_manager_in_product_detail, deleteMenuIds, deleteClickListener);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) return;
                    // With no session token the tap opens login instead of praising.
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        DialogUtils.startLogin(context, null);
                    } else {
                        // The listener comes from setPraiseClickListener and is not null-checked
                        // here, so it must be set before rows can be tapped.
                        praiseClickListener.onPraiseClick(comment);
                    }
                }
            });

            // display avatar
            if (!TextUtils.isEmpty(comment.userAvatar)) {
                ImageLoader.loadImageWithPlaceholder(comment.userAvatar, avatarView, R.drawable.imgbg_defalut);
            } else {
                // Setting the default explicitly clears an avatar left over from a recycled row.
                avatarView.setImageResource(R.drawable.imgbg_defalut);
            }

            // display username (nickname)
            TextViewUtil.setTextOrHide(nicknameView, comment.nickName);
            TextViewUtil.setTextOrHide(reasonView, comment.feedbackReason);

            // display time
            if (!TextUtils.isEmpty(comment.createTime)) {
                setFormattedTime(comment.createTime, timeView);
            } else {
                // An empty createTime skips formatting and goes to setTextOrHide unchanged.
                TextViewUtil.setTextOrHide(timeView, comment.createTime);
            }

            TextViewUtil.setTextOrHide(readView, comment.readNum);

            TextViewUtil.setTextOrHide(praiseView, comment.praiseNum);



            // A missing or non-numeric grade leaves the rating bar untouched, so a recycled row
            // can still show the previous row's stars.
            if (!TextUtils.isEmpty(comment.grade)) {
                try {
                    ratingBar.setStar(Integer.parseInt(comment.grade));
                } catch (Exception e) {

                }
            }

            // praiseFlag "2" shows the praise_bg icon and "1" the normal one; any other value
            // keeps whatever icon the recycled view already had.
            if (TextUtils.equals(comment.praiseFlag, "2")) {
                Drawable d = ResourcesCompat.getDrawable(context.getResources(),R.drawable.icon_praise_bg,null);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have empty bounds and not
                // appear.
                d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
                praiseView.setCompoundDrawables(d,null,null,null);
            } else if (TextUtils.equals(comment.praiseFlag, "1")) {
                Drawable d = ResourcesCompat.getDrawable(context.getResources(),R.drawable.praise_nomal,null);
                d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
                praiseView.setCompoundDrawables(d,null,null,null);
            }

            // detect the position of list and load more
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Asks for more when the last visible position is within two of the item count.
            // Example: with 20 rows, last visible positions 18 to 20 pass (20 - 2 <= 18), while 17
            // does not. The check runs on every bind, so the listener can be called several times
            // for one page, each time with the bound row's position.
            if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * Handles both dialog entries. The clicked id picks operation "1" or "2", and the request also
     * carries the current account id, the stored commentatorId and the productId from
     * setProductId.
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Map<String, String> params = new HashMap<>();
            switch (view.getId()) {
                case R.id.text_one_key_delete_gossip:
                    params.put("operation", "1");
                    break;
                case R.id.text_delete_comment:
                    params.put("operation", "2");
                    break;
            }

            params.put("accountId", UserAccount.accountId);
            params.put("commentatorId", commentatorId);
            params.put("productId",productId);

            // The dialog is closed before the request starts, so on failure the user sees only the
            // toast.
            DialogUtils.dismissCenterDialog();

            ApiClient.deleteOrForbidLoanPost(view.getContext(), params, new ResponseCallback() {
                @Override
                public void onStart(Context context) {

                }

                @Override
                public void onSuccess(Context context, Object data) {
                    handleSuccess(context, (String) data);
                }

                public void handleSuccess(Context context, String message) {
                    // On success, either operation removes the row at selectedPosition from the
                    // local list and redraws it, without reloading from the server.
                    ToastUtils.show(CommentFeedbackAdapter.this.context.getResources().getString(R.string.text_operating_success));
                    if (params.get("operation").equals("1") || params.get("operation").equals("2")) {
                        comments.remove(selectedPosition);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Context context, String message) {
                      ToastUtils.show(CommentFeedbackAdapter.this.context.getResources().getString(R.string.text_find_error));
                }
            });
        }
    };
}
