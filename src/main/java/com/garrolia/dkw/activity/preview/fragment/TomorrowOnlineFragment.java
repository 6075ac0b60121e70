/*
 * Shows the product groups returned by the request made with argument 3, using the same grouping,
 * expansion and tap rules as TodayOnlineFragment. showProducts turns each product group into a
 * GroupBean holding its absolute end time, its initial expansion and its ended flag, then attaches
 * an expandable adapter on a two-column grid. Child taps require VIP status, then open the loan
 * detail for ended groups or a not-online dialog for running ones. When the response is empty, the
 * empty page's button asks the host activity, through this class's own GoHomeListener, to show the
 * recently launched tab.
 */
package com.garrolia.dkw.activity.preview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.bean.GroupBean;
import com.garrolia.dkw.activity.preview.bean.NewProductBean;
import com.garrolia.dkw.dialog.ProductNoOnlineDialog;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.SensorsTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.stickyheaderlist.BaseViewHolder;
import com.garrolia.dkw.widget.stickyheaderlist.ExpandableAdapter;
import com.garrolia.dkw.widget.stickyheaderlist.GroupedGridLayoutManager;
import com.garrolia.dkw.widget.stickyheaderlist.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**即将上线*/
public class TomorrowOnlineFragment extends PagerFragment {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Set on any successful response, empty or not, so later first-visible calls skip the request;
     * a failed request leaves it false.
     */
    private boolean loaded;
    private ExpandableAdapter expandableAdapter;
    /**
     * Filled by showProducts in productInfo order, so index i in groupList, in productInfo and in
     * the adapter's groups must line up for header and child taps to reach the right group.
     */
    private List<GroupBean> groupList;
    private long requestTime;

    /**
     * This interface is separate from TodayOnlineFragment.GoHomeListener, so a host that holds
     * both fragments must implement both, because each onAttach casts to its own type.
     */
    public interface GoHomeListener {
        void showLastOnlineTabFromTomorrow();
    }

    public TomorrowOnlineFragment.GoHomeListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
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
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        // Created empty here; showProducts appends to it and installs the layout manager.
        groupList = new ArrayList<>();
    }

    private void showProducts(final NewProductBean bean) {
        // All groups share this one timestamp as the base for their end times.
        requestTime = new Date().getTime();
        String childTime = "";
        for (int i = 0; i < bean.productInfo.size(); i++) {
            NewProductBean.ProductInfo pInfo = bean.productInfo.get(i);
            GroupBean groupBean = new GroupBean();
            // The response countDown is taken as seconds: for requestTime 5,000,000 ms and
            // countDown 30, the stored end is 5,000,000 + 30,000 = 5,030,000 ms, and a countDown
            // of 0 gives requestTime itself.
            groupBean.countDown = requestTime + (bean.productInfo.get(i).countDown * 1000);
            groupBean.countStr = bean.productInfo.get(i).countStr;
            if (pInfo.countDown > 0) {
                //展开
                groupBean.setExpand(true);
            } else {
                // An ended group opens only if its countStr equals the slot picked by the first
                // range that contains the current time: from 9:30 to 13:00 the slot is "10:00", up
                // to 15:30 it is "14:00", up to 19:30 it is "16:00" and up to 24:00 it is "20:00".
                // At 17:05 only the "16:00" group opens, and outside these ranges none do.
                if (DateUtils.isInTimeRange(9, 30, 13, 0)) {
                    childTime = "10:00";
                    if (pInfo.countStr.equals(childTime)) {
                        groupBean.setExpand(true);
                    }
                } else if (DateUtils.isInTimeRange(13, 0, 15, 30)) {
                    childTime = "14:00";
                    if (pInfo.countStr.equals(childTime)) {
                        groupBean.setExpand(true);
                    }
                } else if (DateUtils.isInTimeRange(15, 30, 19, 30)) {
                    childTime = "16:00";
                    if (pInfo.countStr.equals(childTime)) {
                        groupBean.setExpand(true);
                    }
                } else if (DateUtils.isInTimeRange(19, 30, 24, 0)) {
                    childTime = "20:00";
                    if (pInfo.countStr.equals(childTime)) {
                        groupBean.setExpand(true);
                    }
                }
            }
            // A zero or negative countDown marks the group as ended, which is the flag the child
            // tap checks.
            if (bean.productInfo.get(i).countDown <= 0) {
                groupBean.setTimeOut(true);
            }
            groupList.add(groupBean);
        }

        expandableAdapter = new ExpandableAdapter(getContext(), bean.productInfo, groupList);
        //设置LayoutManager
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(getContext(), 2, expandableAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        expandableAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter groupedAdapter, final BaseViewHolder holder, int groupIndex) {
                ExpandableAdapter adapter = (ExpandableAdapter) groupedAdapter;
                // Toggles the tapped group using the adapter's own expanded state.
                if (adapter.isExpand(groupIndex)) {
                    adapter.collapseGroup(groupIndex);
                } else {
                    adapter.expandGroup(groupIndex);
                }
            }
        });
        expandableAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupIndex, int childIndex) {

                // Non-VIP users only get the login flow; no tracking or navigation follows.
                if (!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }
                //点击预约按钮上报日志
                SensorsTracker.trackCustH5ClickWithRejectFlag(bean.productInfo.get(groupIndex).list.get(childIndex).productName, "管家新口子上线预约");
                // Ended groups open the loan detail with the child's id, name, image and url, plus
                // a 0 and three empty strings; running groups only show the dialog.
                if (groupList.get(groupIndex).isTimeOut()) {
                    //结束跳详情，没有结束跳弹框
                    LoanDetailActivity.start(getContext(),
                            bean.productInfo.get(groupIndex).list.get(childIndex).productId,
                            0,
                            bean.productInfo.get(groupIndex).list.get(childIndex).productName,
                            bean.productInfo.get(groupIndex).list.get(childIndex).productImg,
                            bean.productInfo.get(groupIndex).list.get(childIndex).productUrl,
                            "", "","");
                } else {
                    new ProductNoOnlineDialog().showDialog(getFragmentManager());
                }
            }
        });
        recyclerView.setAdapter(expandableAdapter);
    }

    private void loadData() {
        ApiClient.getNewProducts(getContext(), 3, new ResponseCallback<NewProductBean>() {

            @Override
            public void onSuccess(Context context, NewProductBean result) {
                loaded = true;
                if (result != null && result.productInfo != null && result.productInfo.size() > 0) {
                    hideEmptyPage();
                    showProducts(result);
                } else if (getContext() != null) {
                    showEmptyPageWithButton(R.id.loading, showLastOnlineClickListener, 1, getContext().getString(R.string.preview_tomorrow_empty), true, "看看最近上线口子");
                }
            }

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtils.show(message);
            }
        });
    }


    View.OnClickListener showLastOnlineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.go_btn:
                    // Delegates to the host activity's showLastOnlineTabFromTomorrow.
                    listener.showLastOnlineTabFromTomorrow();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.tomorrow_online_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException on attach if the host does not implement this class's
        // GoHomeListener.
        this.listener = (GoHomeListener) context;
    }
}
