package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.adapter.StrategyAdapter;
import com.garrolia.dkw.adapter.StrategyTopAdapter;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.CommunityListResult;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.event.BbsCountEvent;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.PagerFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Community list tab with two list headers: a top-article block and an unread-message tip. Each is
 * removed when its request returns nothing and re-added, in that order, when it does.
 */
public class StrategyFragment extends PagerFragment {
    SmartRefreshLayout refreshLayout;
    private StrategyAdapter adapter;
    private ListView communityListView;
    private String currentPage = "1";
    private String totalPage;
    private CommunityListResult listResult;
    private boolean noData;
    private StrategyTopAdapter topAdapter;
    private ListView topListView;
    private LinearLayout topContainer;
    private View headerTopView;
    private View messageTipView;
    private LinearLayout messageLayout;
    private CircleImageView avatarView;
    private TextView messageNumView;

    @Override
    protected void initViews(View rootView) {
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers below only
        // fire while this fragment is alive.
        EventBus.getDefault().register(this);
        LinearLayout toolbarLayout = rootView.findViewById(R.id.layout_toolBar);
        toolbarLayout.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pullToRefreshListView);
        communityListView = (ListView) rootView.findViewById(R.id.community_list_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setOnLoadMoreListener(createLoadMoreListener());

        // Inflated with a null parent so the view can be detached and re-attached as a ListView
        // header several times.
        headerTopView = LayoutInflater.from(getActivity()).inflate(R.layout.strategy_top, null);
        initTopView(headerTopView);
        // Header order matters: the top block must stay above the message tip, and loadTopList
        // re-adds both to keep that order.
        communityListView.addHeaderView(headerTopView);

        messageTipView = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_message_tip, null);
        initMessageTip(messageTipView);
        communityListView.addHeaderView(messageTipView);

        adapter = new StrategyAdapter();
        communityListView.setAdapter(adapter);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The first load happens only after the base loading page is removed, and it repeats the
        // same three requests as refreshData.
        loadCommunityPage(true, "1");
        loadTopList();
        loadMessageCount();
    }

    private void refreshData() {
        loadCommunityPage(true, "1");
        loadTopList();
        loadMessageCount();
    }

    private void initTopView(View headerTopView) {
        topContainer = headerTopView.findViewById(R.id.root);
        topListView = headerTopView.findViewById(R.id.top_list_view);
        topListView.setDividerHeight(2);
        topAdapter = new StrategyTopAdapter();
        topListView.setAdapter(topAdapter);
    }

    private void initMessageTip(View messageTipView) {
        messageLayout = messageTipView.findViewById(R.id.root_message);
        avatarView = messageTipView.findViewById(R.id.iv_icon);
        messageNumView = messageTipView.findViewById(R.id.tv_message_num);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到我要提问
                TextViewUtil.startActivityIfLoggedIn(getActivity(), IssueActivity.class);
            }
        });
    }

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the refresh button triggers a reload; other clicks on the empty, failed or
            // no-network pages are ignored.
            if (v.getId() == R.id.refresh_btn) {
                showLoadingPageAt(R.id.loading, 1);
                refreshData();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issue_favorite;
    }

    private void loadCommunityPage(final boolean refresh, String pageNum) {
        // The full-page loader is shown only while the list is empty, so pull-to-refresh and
        // load-more keep the existing rows visible.
        if (adapter.getCount() == 0) {
            showLoadingPageAt(R.id.loading, 1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNum);
        // The page size is fixed at 10 and sent as a string, like the page number.
        params.put("pageSize", "10");
        params.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getArticleDoubleMap(getActivity(), params, new ResponseCallback<CommunityListResult>() {
            @Override
            public void onStart(Context context) {
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, CommunityListResult result) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                listResult = result;
                if (listResult != null) {
                    // The page counters come from the server reply rather than the page we asked
                    // for, so load-more continues from the page that was actually returned.
                    currentPage = listResult.currentPage;
                    totalPage = listResult.totalPage;
                }
                // A null or empty list counts as no more data. On refresh the items are replaced;
                // on load-more they are appended.
                if (result != null && result.list != null && result.list.size() != 0) {
                    noData = false;
                    if (refresh) {
                        adapter.replaceItems(result.list);
                    } else {
                        adapter.addItems(result.list);
                    }
                } else {
                    // The empty page is shown only if nothing is on screen yet. An empty later
                    // page leaves the rows already shown.
                    if (adapter != null && adapter.getCount() == 0) {
                        // 没有数据展示
                        noData = true;
                        showEmptyPage(R.id.loading, retryClickListener, 1);
                    }
                    // After an empty load-more, further loading is turned off until the next
                    // pull-to-refresh turns it back on.
                    if (!refresh && refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String responesString) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onDetail(String resultCode, String errMsg) {
                super.onTip(resultCode);
                // Errors show as a full page only when the list is empty; otherwise a toast keeps
                // the rows visible. Code 10002 with no network gets the no-network page.
                if (adapter.getCount() == 0) {
                    if (resultCode.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                        showNoNetworkPage(R.id.loading, retryClickListener, 1);
                    } else {
                        showFailedPage(R.id.loading, retryClickListener, 1);
                    }
                } else {
                    ToastUtils.show(errMsg);
                }
            }
        });
    }

    private void loadTopList() {
        Map<String, String> params = new HashMap<>();
        params.put("articleClassTitle", "1");
        params.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getArticleDoubleSort(getActivity(), params, new ResponseCallback<CommunityListResult>() {

            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, CommunityListResult result) {
                if (result != null && result.list != null && result.list.size() > 0) {
                    // Removing before adding keeps the top header from being added twice.
                    communityListView.removeHeaderView(headerTopView);
                    communityListView.addHeaderView(headerTopView);
                    // With exactly two headers, the message tip is moved behind the top block.
                    // With more than two, both are removed and re-added in order.
                    if (communityListView.getHeaderViewsCount() == 2) {
                        communityListView.removeHeaderView(messageTipView);
                        communityListView.addHeaderView(messageTipView);
                    } else if (communityListView.getHeaderViewsCount() > 2){
                        communityListView.removeHeaderView(headerTopView);
                        communityListView.removeHeaderView(messageTipView);
                        communityListView.addHeaderView(headerTopView);
                        communityListView.addHeaderView(messageTipView);
                    }
                    topContainer.setVisibility(View.VISIBLE);
                    topAdapter.setData(result.list);
                    // The inner list sits inside the outer list's header, so its height is set
                    // from its content.
                    TextViewUtil.fitListViewHeight(topListView);
                } else {
                    communityListView.removeHeaderView(headerTopView);
                }
            }

            @Override
            public void onFailure(Context context, String responesString) {
                topListView.removeHeaderView(headerTopView);
            }
        });
    }

    private void loadMessageCount() {
        ApiClient.getUnreadSum(getContext(), UserSession2.UserAccount.accountId, new ResponseCallback<BBS>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, BBS bbs) {
                if (bbs != null) {
                    // An empty count or "0" hides the tip; any other value shows it as "N条新消息".
                    if (!TextUtils.isEmpty(bbs.countNum) && !TextUtils.equals("0", bbs.countNum)) {
                        communityListView.removeHeaderView(messageTipView);
                        communityListView.addHeaderView(messageTipView);
                        messageNumView.setText(String.format("%s条新消息", bbs.countNum));
                    } else {
                        communityListView.removeHeaderView(messageTipView);
                    }
                    ImageLoader.loadRoundImage(bbs.userAvatar, avatarView, R.drawable.imgbg_defalut);
                } else {
                    communityListView.removeHeaderView(messageTipView);
                }
            }

            @Override
            public void onFailure(Context context, String responesString) {
                communityListView.removeHeaderView(messageTipView);
            }
        });
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh turns load-more back on after it was turned off at the last
                // page.
                if (StrategyFragment.this.refreshLayout != null) {
                    StrategyFragment.this.refreshLayout.finishLoadMore();
                    StrategyFragment.this.refreshLayout.setEnableLoadMore(true);
                }
                if (refreshLayout.isRefreshing()) {
                    StrategyFragment.this.refreshLayout.finishRefresh();
                }
                refreshData();
            }
        };
    }

    private OnLoadMoreListener createLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // noData is set only when the first page came back empty, so load-more is skipped
                // until a refresh fills the list.
                if (!noData) {
                    // Example: currentPage "2" and totalPage "3" request page 3. With totalPage
                    // "3" already reached, page 4 is not requested and loading is turned off. A
                    // missing totalPage always requests the next page.
                    int nextPagePosition = Integer.parseInt(currentPage) + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadCommunityPage(false, String.valueOf(nextPagePosition));
                    } else if (nextPagePosition <= Integer.parseInt(totalPage)) {
                        loadCommunityPage(false, String.valueOf(nextPagePosition));
                    } else {
                        if (StrategyFragment.this.refreshLayout != null) {
                            StrategyFragment.this.refreshLayout.finishLoadMore();
                            StrategyFragment.this.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            }
        };
    }

    /**
     * Same rules as loadMessageCount, applied to counts pushed through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BbsCountEvent event) {
        BBS bbs = event.getBbs();
        if (bbs != null) {
            if (!TextUtils.isEmpty(bbs.countNum) && !TextUtils.equals("0", bbs.countNum)) {
                communityListView.removeHeaderView(messageTipView);
                communityListView.addHeaderView(messageTipView);
                messageNumView.setText(String.format("%s条新消息", bbs.countNum));
            } else {
                communityListView.removeHeaderView(messageTipView);
            }
            ImageLoader.loadRoundImage(bbs.userAvatar, avatarView, R.drawable.imgbg_defalut);
        } else {
            communityListView.removeHeaderView(messageTipView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            // "REFRESH" scrolls to the top and then triggers the layout's own refresh, which runs
            // onRefresh.
            if (event.getMessage().equals("REFRESH")){
                communityListView.smoothScrollToPosition(0);
                refreshLayout.autoRefresh();
            }
            if (event.getMessage().equals("onResume")) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StrategyFragment");
        Analytics.EventTracker.onEvent(getContext(), "bbs_tab_onclickopening_raiders");
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "app://shequ.example");
        // Area "3" is set on the tracker entry for this tab before it is saved.
        trackerEntity.areaId = "3";
        TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);
    }

    @Override
    public void onPause() {
        // onPageEnd is called before super, pairing it with onPageStart in onResume.
        MobclickAgent.onPageEnd("StrategyFragment");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
