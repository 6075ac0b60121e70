/*
 * Shows the product groups returned by the request made with argument 2; each group can expand and
 * counts down to an end time. After a non-empty response, showProducts builds one GroupBean per
 * product group. Each one stores the absolute end time, whether the group starts expanded and
 * whether its countdown has already ended, and both lists go to the expandable adapter on a
 * two-column grid. Child taps check VIP status first, then open the loan detail for ended groups
 * or a not-online dialog otherwise. The empty page's button calls back into the host activity
 * through GoHomeListener, which onAttach requires.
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

/**正在上线*/
public class TodayOnlineFragment extends PagerFragment {
    public GoHomeListener listener;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Set as soon as any successful response arrives, before the empty check, so later
     * first-visible calls do not request again; failures leave it false.
     */
    private boolean loaded;
    private ExpandableAdapter expandableAdapter;
    /**
     * Filled in productInfo order, so groupList.get(i) describes productInfo.get(i); the header
     * and child click handlers rely on that match.
     */
    private List<GroupBean> groupList;
    private long requestTime;

    public interface GoHomeListener {
        void showLastOnlineTabFromToday();
    }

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
        // No layout manager is set here; showProducts installs a grid one together with the
        // adapter.
        groupList = new ArrayList<>();
    }

    private void showProducts(final NewProductBean bean) {
        // One timestamp is taken for all groups, so their end times share a base.
        requestTime = new Date().getTime();
        String childTime = "";
        for (int i = 0; i < bean.productInfo.size(); i++) {
            NewProductBean.ProductInfo pInfo = bean.productInfo.get(i);

            GroupBean groupBean = new GroupBean();
            // The response countDown is treated as seconds: with requestTime 1,000,000 ms and
            // countDown 90, the end time is 1,000,000 + 90 × 1000 = 1,090,000 ms.
            groupBean.countDown = requestTime + (bean.productInfo.get(i).countDown * 1000);
            groupBean.countStr = bean.productInfo.get(i).countStr;
            // Groups that are still counting down always start expanded.
            if (pInfo.countDown > 0) {
                //展开
                groupBean.setExpand(true);
            } else {
                // For ended groups, the time ranges are tried in order, and the first one
                // containing the current time picks a slot label. Only a group whose countStr
                // equals that label starts expanded: at 14:20 the "14:00" group opens and the
                // "10:00" group stays closed. Before 9:30 no ended group expands, and countStr
                // must be non-null whenever a range matches.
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
            // A countDown of zero or less marks the group as ended, and that flag later decides
            // what a child tap does.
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
                // Header taps toggle the group using the adapter's own expanded state.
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
                if (!CommonUtils.isVipUser()) {
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }
                //点击预约按钮上报日志
                SensorsTracker.trackCustH5ClickWithRejectFlag(bean.productInfo.get(groupIndex).list.get(childIndex).productName, "管家新口子上线预约");
                // Reads the group's timeout flag instead of comparing countDown with the clock.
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
        ApiClient.getNewProducts(getContext(), 2, new ResponseCallback<NewProductBean>() {

            @Override
            public void onSuccess(Context context, NewProductBean result) {
                loaded = true;
                if (result != null && result.productInfo != null && result.productInfo.size() > 0) {
                    hideEmptyPage();
                    showProducts(result);
                } else if (getContext() != null) {
                    showEmptyPageWithButton(R.id.loading, showLastOnlineClickListener, 1, getContext().getString(R.string.preview_today_empty), true, "看看最近上线口子");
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
                    // listener is the host context cast in onAttach.
                    listener.showLastOnlineTabFromToday();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.today_online_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement GoHomeListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        this.listener = (GoHomeListener) context;
    }
}
