/*
 * Shows one of two bill lists, chosen by the "billType" argument: "1" gives the current month's
 * bills and "2" the cumulative bills. Both adapters are built, but only the one matching billType
 * is attached to the recycler. Data is fetched on the first visible call until a load succeeds. A
 * "BillMain" event or a pay update from the current-month adapter fetches the list again. Tapping
 * an item in either list opens the bill detail screen with that item's billBaseId.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.BookProDetailActivity;
import com.garrolia.dkw.activity.bookkeeping.adapter.CurMothBillAdapter;
import com.garrolia.dkw.activity.bookkeeping.adapter.TotalBillAdapter;
import com.garrolia.dkw.activity.bookkeeping.bean.CurMonthBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.MonthBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillListBean;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.CustomLinearLayoutManager;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：消费账单
 */
public class BillFragment extends PagerFragment implements View.OnClickListener, CurMothBillAdapter.OnPayUpdateListener {

    /**
     * Read from the arguments in onCreate; every branch compares it with "1" or "2", and any other
     * value loads nothing and attaches no adapter.
     */
    public String billType;
    private View rootView;
    private CurMothBillAdapter curMonthAdapter;
    private TotalBillAdapter totalAdapter;
    private RecyclerView recyclerView;
    /**
     * Set by either success callback and checked only in onFirstVisible, so a later "BillMain"
     * event or pay update still reloads.
     */
    private boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive EventMessage posts; the matching unregister
        // happens in onDestroyView.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            billType = getArguments().getString("billType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        initRecyclerView();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (dataLoaded) {
            return;
        }
        // Only the loader matching billType runs, so the one attached adapter is the only one
        // filled.
        if (billType.equals("1")) {
            loadCurMonthBills();
        } else if (billType.equals("2")) {
            loadTotalBills();
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cur_month_bill_list_view);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getActivity());
        // Scrolling is turned off on the layout manager, so the list does not scroll on its own.
        customLinearLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(customLinearLayoutManager);

        // Both adapters and their click listeners are always created, even though only one is
        // attached below.
        curMonthAdapter = new CurMothBillAdapter(getActivity());
        curMonthAdapter.setOnPayUpdateListener(this);
        totalAdapter = new TotalBillAdapter(getActivity());

        if (billType.equals("1")) {
            recyclerView.setAdapter(curMonthAdapter);
        } else if (billType.equals("2")) {
            recyclerView.setAdapter(totalAdapter);
        }

        curMonthAdapter.setItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object model, int position) {
                // The cast holds because this listener belongs to the current-month adapter, whose
                // items are CurMonthBillBean.
                CurMonthBillBean bean = (CurMonthBillBean) model;
                Intent intent = new Intent(getActivity(), BookProDetailActivity.class);
                intent.putExtra("billBaseId", bean.billBaseId);
                getActivity().startActivity(intent);
            }
        });

        totalAdapter.setItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object model, int position) {
                // Items in the total adapter are TotalBillBean, so this cast matches the adapter
                // it is set on.
                TotalBillBean bean = (TotalBillBean) model;
                Intent intent = new Intent(getActivity(), BookProDetailActivity.class);
                intent.putExtra("billBaseId", bean.billBaseId);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 当月账单
     */
    public void loadCurMonthBills() {
        ApiClient.getMonthBills(getContext(), new ResponseCallback<MonthBillBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, MonthBillBean entity) {
                // This is set even when the list comes back empty, so an empty result is not
                // refetched on the next call to onFirstVisible.
                dataLoaded = true;
                if (entity != null && entity.list != null && entity.list.size() > 0) {
                    hideEmptyPage();
                    curMonthAdapter.setData(entity.list);
                } else {
                    //处理当月账单加载为空的情况
                    curMonthAdapter.setData(new ArrayList<CurMonthBillBean>());
                    // Right after setData with an empty list the count is zero, so the empty page
                    // with the current-month message is shown.
                    if (curMonthAdapter != null && curMonthAdapter.getItemCount() == 0) {
                        showEmptyPageWithMessage(R.id.loading, null, 1, getContext().getString(R.string.book_keeping_cur_empty));
                    }
                }
            }

            @Override
            public void onFailure(Context context, String responseString) {
                // A failure only shows a toast. dataLoaded stays false, so the next
                // onFirstVisible call tries again.
                ToastUtils.show(responseString);
            }
        });
    }

    /**
     * 累计账单
     */
    public void loadTotalBills() {
        ApiClient.getTotalBills(getContext(), new ResponseCallback<TotalBillListBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, TotalBillListBean entity) {
                // As in the current-month load, an empty result also counts as loaded.
                dataLoaded = true;
                if (entity != null && entity.list != null && entity.list.size() > 0) {
                    hideEmptyPage();
                    totalAdapter.setData(entity.list);
                } else {
                    //处理累计账单加载为空的情况
                    totalAdapter.setData(new ArrayList<TotalBillBean>());
                    // After the empty list is set the count is zero, so the cumulative empty
                    // message is shown.
                    if (totalAdapter != null && totalAdapter.getItemCount() == 0) {
                        showEmptyPageWithMessage(R.id.loading, null, 1, getContext().getString(R.string.book_keeping_total_empty));
                    }
                }
            }

            @Override
            public void onFailure(Context context, String responseString) {
                ToastUtils.show(responseString);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the loaders can touch the adapters directly; only the
     * "BillMain" type triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        if (event.getType().equals("BillMain")) {
            if (billType.equals("1")) {
                loadCurMonthBills();
            } else if (billType.equals("2")) {
                loadTotalBills();
            }
        }
    }

    /**
     * Called back by the current-month adapter; it always reloads the current-month list, whatever
     * billType is.
     */
    @Override
    public void onPayUpdated() {
        loadCurMonthBills();
    }
}
