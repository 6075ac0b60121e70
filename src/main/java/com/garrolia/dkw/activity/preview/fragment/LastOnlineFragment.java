/*
 * Shows the recently launched products. On first visibility it requests the data once, then either
 * fills a grouped list or shows an empty page whose button sends the user home. A successful
 * response sets loaded, which makes later first-visible calls skip the request. Tapping a product
 * sends non-VIP users to login; other users get a tracking event and then the loan detail screen
 * for that product.
 */
package com.garrolia.dkw.activity.preview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.stickyheaderlist.BaseViewHolder;
import com.garrolia.dkw.widget.stickyheaderlist.GroupedRecyclerViewAdapter;
import com.garrolia.dkw.widget.stickyheaderlist.NoFooterAdapter;

import org.greenrobot.eventbus.EventBus;

public class LastOnlineFragment extends PagerFragment {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Set only in onSuccess, once the fragment still has a context, whether the list is empty or
     * not; a failed request or a late callback leaves it false.
     */
    private boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
        // Kept so the no-argument initViews can look up the list view.
        this.rootView = rootView;
        initViews();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (loaded) {
            return;
        }
        loadData();
    }

    private void initViews() {
        // Requires the layout from getLayoutId to contain rv_list. The linear layout manager is
        // set here, so showProducts only has to attach an adapter.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void showProducts(final LastBean bean) {
        // Each call builds a new adapter from the whole bean, and setAdapter replaces any earlier
        // one on the RecyclerView.
        NoFooterAdapter adapter = new NoFooterAdapter(getContext(), bean);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {

            // Header taps get an empty handler, so they have no effect on this list.
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter groupedAdapter, final BaseViewHolder holder, int groupIndex) {

            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupIndex, int childIndex) {
                // Non-VIP users get the login flow only, with no tracking event and no navigation.
                if (!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }
                // groupIndex and childIndex index straight into bean.productInfo and its inner
                // list, so the adapter's group and child order must match the bean. For example,
                // group 1, child 0 reads productInfo.get(1).list.get(0).
                SensorsTracker.trackCustH5ClickWithRejectFlag(bean.productInfo.get(groupIndex).list.get(childIndex).productName, "管家新口子上线预约");
                LoanDetailActivity.start(getContext(),
                        bean.productInfo.get(groupIndex).list.get(childIndex).productId,
                        0,
                        bean.productInfo.get(groupIndex).list.get(childIndex).productName,
                        bean.productInfo.get(groupIndex).list.get(childIndex).productImg,
                        bean.productInfo.get(groupIndex).list.get(childIndex).productUrl,
                        "", "","");
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        ApiClient.getLastPreview(getContext(), new ResponseCallback<LastBean>() {

            @Override
            public void onSuccess(Context context, LastBean result) {
                // The response can arrive after the fragment has detached; returning here skips
                // all view work and leaves loaded false.
                if (getContext() == null) {
                    return;
                }
                loaded = true;
                // A null result, a null productInfo and an empty productInfo all lead to the empty
                // page.
                if (result != null && result.productInfo != null && result.productInfo.size() > 0) {
                    hideEmptyPage();
                    showProducts(result);
                } else {
                    showEmptyPageWithButton(R.id.loading, goHomeClickListener, 1, getContext().getString(R.string.preview_last_empty), true, "去首页逛逛");
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {
                // A failure only shows the message; the empty page is not shown and loaded stays
                // false.
                ToastUtils.show(message);
            }
        });
    }




    View.OnClickListener goHomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.go_btn://逛逛去首页
                    // Posts the event on the default EventBus so subscribers outside this fragment
                    // can react, then finishes the host activity if the fragment is still
                    // attached.
                    EventBus.getDefault().post(new EventMessage("GoHomeFromPreview", 1001));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.last_online_fragment;
    }
}
