/*
 * Shows a list of users in a ListView, each row with avatar, nickname, post count and fan count.
 * Pages are added with appendFans, and setFans clears the list before appending. Tapping a row
 * opens that user's profile. Tapping the button shows a confirmation dialog; if the user confirms,
 * cancelConcern sends a cancel request and, on success, removes the matching user from the list.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.entity.ConcernFansBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.widget.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConcernFansAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read in bind, where 1 and 2 both hide the cancel button. Other values leave the button's
     * visibility as the layout or a recycled row left it.
     */
    private int mode;

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters, there is no empty-list guard here: getFan indexes the list
        // directly, so an out-of-range position throws.
        return getFan(position);
    }

    public ConcernFansAdapter(Context context, ListView listView, int mode) {
        this.listView = listView;
        this.context = context;
        this.mode = mode;
    }

    private List<ConcernFansBean> fans = new ArrayList<>();

    /**
     * Notifies even when nothing was added, so the list redraws after an empty page too.
     */
    public void appendFans(List<ConcernFansBean> newFans) {
        if (newFans != null && newFans.size() > 0) {
            this.fans.addAll(newFans);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears before appending, so a null or empty argument empties the list. This is unlike
     * replace methods that ignore empty input. Two change notifications are sent.
     */
    public void setFans(List<ConcernFansBean> newFans) {
        clearFans();
        appendFans(newFans);
    }


    public void clearFans() {
        fans.clear();
        notifyDataSetChanged();
    }

    private ListView listView;

    @Override
    public int getCount() {
        return fans == null ? 0 : fans.size();
    }

    public ConcernFansBean getFan(int position) {
        return fans.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FansViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans, null);
            viewHolder = new FansViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FansViewHolder) convertView.getTag();
        }
        viewHolder.bind(getFan(position), position);
        return convertView;
    }

    /**
     * The dialog dismisses itself on either button. Only the positive button sends the request;
     * the negative button and tapping outside do nothing.
     */
    private void confirmCancel(Context context, String accountId, int position) {
        PromptDialog.with(context)
                .setCanceledOnTouchOutside(true)
                .setTitle(context.getResources().getString(R.string.tip)).setMessage(context.getResources().getString(R.string.cancel_concern))
                .setPositiveButton(context.getResources().getString(R.string.is_cancel_cencern), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelConcern(context, accountId, position);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), null).setCancelable(true).setAutoDismiss(true).create().show();
    }

    public void cancelConcern(Context context, String accountId, int position) {
        // The request sends the logged-in account, the target account, stateType "2" and a fixed
        // label naming this list as the click source.
        Map<String, String> map = new HashMap<>();
        map.put("loginaccountId", UserAccount.accountId);
        map.put("accountId", accountId);
        map.put("stateType", "2");
        map.put("clickPosition", "粉丝列表");
        ApiClient.getUpdateOrCancelList(context, map, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                // Finds the row by accountId instead of the passed position, because the list may
                // have changed while the request was in flight. Only the first match is removed.
                for (int i = 0; i < fans.size(); i++) {
                    if (TextUtils.equals(fans.get(i).accountId, accountId)) {
                        fans.remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Context context, String msg) {
                // On failure, the server message is shown and the list is left unchanged.
                ToastUtils.show(msg);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class FansViewHolder {

        private CircleImageView avatarView;
        private TextView fansNumView;
        private TextView nickNameView;
        private TextView postNumView;
        private TextView concernView;
        View itemView;
        View divider;

        public FansViewHolder(View itemView) {
            this.itemView = itemView;
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            nickNameView = (TextView) itemView.findViewById(R.id.tv_nick_name);
            postNumView = (TextView) itemView.findViewById(R.id.tv_post_num);
            fansNumView = (TextView) itemView.findViewById(R.id.tv_fans_num);
            concernView = (TextView) itemView.findViewById(R.id.tv_concern);
            divider = itemView.findViewById(R.id.line);
        }

        public void bind(ConcernFansBean bean, int position) {
            // Both handled modes hide the button. The click listener below is still attached, but
            // it cannot be tapped while the button is hidden.
            if (mode == 1) {
                concernView.setVisibility(View.GONE);
            } else if (mode == 2) {
                concernView.setVisibility(View.GONE);
            }

            concernView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastClick()) return;
                    confirmCancel(v.getContext(), bean.accountId, position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastClick()) return;
                    if (!TextUtils.isEmpty(bean.accountId)) {
                        // Here the logged-in user is matched by UserAccount.accountId. Their own
                        // entry opens the profile with user 2 and no accountId.
                        if (!bean.accountId.equals(UserAccount.accountId)) {
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 1);
                            intent.putExtra("accountId", bean.accountId);
                            v.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 2);
                            v.getContext().startActivity(intent);
                        }
                    }
                }
            });
            ImageLoader.loadRoundImage(bean.userAvatar, avatarView, R.drawable.imgbg_defalut);
            TextViewUtil.setTextOrHide(nickNameView, bean.nickName);
            TextViewUtil.setTextOrHide(postNumView, bean.postNum);
            TextViewUtil.setTextOrHide(fansNumView, bean.fsNum);

            // TextViewUtil decides the divider's visibility from the row position.
            TextViewUtil.setVisibleIfNonZero(position, divider);
        }
    }


}
