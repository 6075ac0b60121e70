/*
 * Shows the user's loan products in a ListView, with a date header per day, a delete action and
 * navigation to details. Callers fill the list with addItems or replaceItems. getView recycles
 * rows through ViewHolder, whose bind sets the dates, image and name, hooks up the clicks and asks
 * pageListener for the next page near the end of the list. A delete goes to the server through
 * deleteProduct; on success it posts an EventBus message and hands the row to TextViewUtil for an
 * animated removal. loanType and deletedEvent are protected, so a subclass can reuse this flow for
 * another list.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.util.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HaveLoanAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only read in bind, for its last visible position, to decide when to request the next page.
     */
    private ListView listView;
    //分页回调监听
    private OnItemReachedListener pageListener = null;
    /**
     * The rows shown; add and clear change this list in place, and a successful delete passes it
     * to TextViewUtil.
     */
    private List<LoanProductListBean.ProductEntity> items = new ArrayList<>();
    private OnItemDeletedListener deleteListener = null;
    /** The list it shows ("1" applied) and the event a delete posts; NotApplyAdapter sets its own. */
    protected String loanType = "1";
    /**
     * The code posted in an EventMessage after a successful delete.
     */
    protected int deletedEvent = 11111;
    public HaveLoanAdapter(Context mContext, ListView listView, OnItemReachedListener pageListener, OnItemDeletedListener deleteListener) {
        this.context = mContext;
        this.listView = listView;
        this.pageListener = pageListener;
        this.deleteListener = deleteListener;
    }

    /**
     * A null or empty batch is ignored and the list is not notified. Otherwise the entities are
     * appended after the current rows, as for a next page.
     */
    public void addItems(List<LoanProductListBean.ProductEntity> entities) {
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
     * clearItems notifies the list even if addItems then adds nothing, so replacing with null or
     * an empty list leaves an empty, refreshed list.
     */
    public void replaceItems(List<LoanProductListBean.ProductEntity> entities) {
        clearItems();
        addItems(entities);
    }

    @Override
    public int getCount() {
        return items ==null? 0: items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public LoanProductListBean.ProductEntity getEntity(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_have_loan, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bind(items.get(position), position);
        return view;
    }

    /**
     * The entity, row view and position are final so the callback can use them; the row view and
     * position are what the removal animation works on.
     */
    private void deleteProduct(final LoanProductListBean.ProductEntity entity,final View view,final int position) {
        Map<String, String> params = new HashMap<>();
        // The account id is read from UserAccount at call time, and loanType tells the server
        // which list the product leaves.
        params.put("accountId", UserAccount.accountId);
        params.put("productId", entity.productId);
        params.put("loanType", loanType);
        ApiClient.deleteMyLoanProduct(context, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject jsonObject) {
                //发送eventBus
                EventBus.getDefault().post(new EventMessage(deletedEvent));
                // The event is posted first, so listeners hear of the delete before the row is
                // animated out.
                TextViewUtil.removeItemWithAnimation(view,position,items,HaveLoanAdapter.this);
            }

            @Override
            public void onFailure(Context context, String msg) {
                // On failure only a toast with the server's message is shown, and the row stays.
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Called from bind when the list nears its end; the index passed is the position being bound.
     */
    public interface OnItemReachedListener {
        /**
         * reached the last item to get next page of data
         *
         * @param itemIndex
         */
        void onItemReached(Integer itemIndex);
    }
    /**
     * Called right after a delete click, before the server answers.
     */
    public interface OnItemDeletedListener{
        void onItemDeleted();
    }


    class ViewHolder{
        @BindView(R.id.iv_icon)
        CircleImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_link)
        TextView mTvLink;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_head_time)
        TextView mHeadTime;

        View itemView;
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        /**
         * Binds one row. position is used to find the previous row, for the delete and for the
         * paging check.
         */
        public void bind(final LoanProductListBean.ProductEntity entity, final int position) {
            // Without a time, both date views are cleared.
            if (!TextUtils.isEmpty(entity.loanProductTime)) {
                DateTimeUtil.setShortDate(entity.loanProductTime, mHeadTime);
                DateTimeUtil.setShortTime(entity.loanProductTime, mTvTime);
            } else {
                mHeadTime.setText("");
                mTvTime.setText("");
            }

            LoanProductListBean.ProductEntity previousItem = null;
            // The first row has no previous item, so its header is always visible.
            if (position > 0) {
                previousItem = items.get(position - 1);
            }

            if (previousItem != null) {
                // A row on the same day as the row above hides its header. With two products at
                // 9:00 and 15:00 on one day, only the first shows the date.
                if (DateTimeUtil.isSameDayIfValid(entity.loanProductTime, previousItem.loanProductTime)) {
                    mHeadTime.setVisibility(View.GONE);
                } else {
                 mHeadTime.setVisibility(View.VISIBLE);
                }
            } else {
                mHeadTime.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadRoundImage(entity.productImg, mIvIcon, R.drawable.imgbg_defalut);
            TextViewUtil.setTextOrHide(mTvName, entity.productName);
            // The listeners are set again on each bind, so a recycled row acts on its current
            // entity and position.
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // deleteListener is called straight after the request is sent, not in the
                    // success callback.
                    deleteProduct(entity, itemView,position);
                    deleteListener.onItemDeleted();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) return;
                    // Opens the detail page with the product id, name, image and URL; the 0 and
                    // the three empty strings fill its other arguments.
                    LoanDetailActivity.start(view.getContext(),entity.productId,0,entity.productName,
                            entity.productImg, entity.productUrl,"", "","");
                }
            });

            // reached the last item, get next page of data
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // This fires when the last visible position is two below the end: with 20 rows and
            // index 18 last visible, (20 - 2) - 18 is 0. It fires on any bind made while that
            // holds.
            int i = (getCount() - 2) - lastVisiblePosition;
            if (i == 0) {
                pageListener.onItemReached(position);
            }
        }
    }
}
