/*
 * Backs the favourites list of loan products. Each row shows a logo, name, up to three tags, a
 * recommendation, an amount range and a state badge inside a swipe layout, whose hidden button
 * reports deletion. The adapter has no add or remove methods: callers change the list from
 * getLoans and then refresh it. Binding a row near the end asks the OnLoadMoreListener for more,
 * and a tap opens the product preview, first going through a confirmation dialog when the
 * product's state is 2.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.dialog.LoadDownDialog;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.widget.TagListLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanCollectionAdapter extends BaseAdapter {
    private Context context;
    private ListView listView;
    private List<LoanDetailPreview> loans = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener = null;
    /**
     * Optional; the delete button checks it for null before use.
     */
    private OnDeleteListener deleteListener;

    public interface OnLoadMoreListener {
        public void onLoadMore(Integer position);
    }

    public interface OnDeleteListener {
        public void onDelete(int position);
    }

    public LoanCollectionAdapter(Context context, ListView listView, OnLoadMoreListener onLoadMoreListener) {
        this.listView = listView;
        this.context = context;
        this.loadMoreListener = onLoadMoreListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Returns the backing list itself, so callers fill or trim it there and must call
     * notifyDataSetChanged afterwards.
     */
    public List<LoanDetailPreview> getLoans() {
        return loans;
    }

    @Override
    public int getCount() {
        return loans == null ? 0 : loans.size();
    }

    @Override
    public Object getItem(int i) {
        return getLoan(i);
    }

    public LoanDetailPreview getLoan(int position) {
        return loans.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LoanViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loan_collection, null);
            holder = new LoanViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LoanViewHolder) view.getTag();
        }

        holder.bind(getLoan(i), i);

        return view;
    }


    class LoanViewHolder {
        private View itemView;

        ConstraintLayout rootLayout;
        TextView deleteView;
        SwipeMenuLayout swipeLayout;
        ImageView logoView;
        TextView nameView;
        TextView limitView;
        TextView messageView;
        TagListLinearLayout<String> tagList;
        TextView actionView;

        public LoanViewHolder(View itemView) {
            this.itemView = itemView;

            rootLayout = itemView.findViewById(R.id.item_loan_common_cl_root);
            tagList = itemView.findViewById(R.id.item_loan_common_preview_ll_tags);
            deleteView = itemView.findViewById(R.id.item_loan_collection_tv_delete);
            swipeLayout = itemView.findViewById(R.id.item_loan_collection_swp_root);
            nameView = this.itemView.findViewById(R.id.item_loan_common_tv_name);
            limitView = itemView.findViewById(R.id.item_loan_common_tv_limit);
            messageView = itemView.findViewById(R.id.item_loan_common_tv_message);
            logoView = itemView.findViewById(R.id.item_loan_common_iv_logo);
            actionView = itemView.findViewById(R.id.item_loan_common_tv_action);
        }

        /**
         * Sets every widget on each bind because views are recycled, and replaces the click
         * listeners so they capture this row's preview and position.
         */
        public void bind(final LoanDetailPreview preview, final int position) {
            actionView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(preview.getProductImg(), logoView, R.drawable.imgbg_defalut);

            nameView.setText(preview.getProductName());
            if (!TextUtils.isEmpty(preview.getLables())) {
                tagList.setVisibility(View.VISIBLE);
                // When splitting the labels gives no tags, the tag list is hidden.
                List<String> tags = CommonUtils.splitToList(preview.getLables());
                if (tags != null && tags.size() > 0) {
                    List<String> subTags;
                    // Only the first three tags are shown. subList returns a view of the split
                    // list; for example, five tags give tags 0, 1 and 2.
                    if (tags.size() > 3) {
                        subTags = tags.subList(0, 3);
                    } else {
                        subTags = tags;
                    }
                    tagList.setData(subTags, new TagListLinearLayout.ItemFormatter<String>() {
                        @Override
                        public String format(String element) {
                            return element;
                        }
                    });
                } else {
                    tagList.setVisibility(View.GONE);
                }
            } else {
                tagList.setVisibility(View.GONE);
            }
            messageView.setText(preview.getRecommendReason());
            // Joins the minimum and maximum with a dash; for example, 1000 and 5000 give
            // 1000-5000.
            limitView.setText(preview.getLoanRangeMin() + "-" + preview.getLoanRangeMax());
            // State 7 gets the applied badge, state 2 the removed badge, and every other state the
            // apply badge; the same three cases drive the click handling below.
            if (preview.getState() == 7) {
                actionView.setText("已申请");
                actionView.setBackgroundResource(R.mipmap.new_ic_loan_applyed);
            } else if (preview.getState() == 2){
                actionView.setText("已下架");
                actionView.setBackgroundResource(R.mipmap.new_ic_loan_down);
            } else {
                actionView.setText("可申请");
                actionView.setBackgroundResource(R.mipmap.new_ic_loan_apply);
            }

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) return;
                    if (preview.getState() == 7) {
                        SensorsTracker.trackCustDetailClick(preview.getProductName(), "收藏夹", "");
                        LoanDetailPreviewActivity.start(view.getContext(), preview.getProductId(), "收藏夹", "");
                    } else if (preview.getState() == 2) {
                        // The dialog needs a support FragmentManager, so it is shown only when the
                        // top activity is an AppCompatActivity; otherwise the tap does nothing.
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity instanceof AppCompatActivity) {
                            LoadDownDialog dialog = new LoadDownDialog();
                            dialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager());
                            // The listener is attached after showDialog. Confirming records the
                            // offline-product event with the app channel and then opens the
                            // preview with the adapter's context.
                            dialog.setListener(new LoadDownDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    SensorsTracker.trackOfflineCustH5Click(preview.getProductName(), "收藏夹", CommonUtils.getChannel(context));
                                    LoanDetailPreviewActivity.start(context, preview.getProductId(), "收藏夹", "");
                                }
                            });
                        }
                    } else {
                        // Any state other than 7 or 2 takes the same path as state 7.
                        SensorsTracker.trackCustDetailClick(preview.getProductName(), "收藏夹", "");
                        LoanDetailPreviewActivity.start(view.getContext(), preview.getProductId(), "收藏夹", "");
                    }
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is only reported here; removing it from the list is left to the
                    // listener. The swipe menu is closed even when no listener is set, so a
                    // recycled row does not show up already open.
                    if (deleteListener != null) {
                        deleteListener.onDelete(position);
                    }
                    swipeLayout.quickClose();
                }
            });

            // detect the position of list and load more
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Same trigger as the comments list: the listener runs when the last visible position
            // is at least the count minus two (for example, 10 rows and last visible 8). It can
            // fire on several binds for one page.
            if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }
}
