package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.PublishNewActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.CardPagerAdapter;
import com.garrolia.dkw.adapter.ClassifyAdapter;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.example.market.blue.https.ResultCodeMT;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.DialogUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.DebugLog;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.event.BbsCountEvent;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.ContentViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Community post list with a header of featured cards and banner, a new-message tip header, paged
 * loading and follow/collect toggles; it subscribes to EventBus from onCreate to onDestroy.
 */
public class ClassifyFragment extends PagerFragment {
    private String lastCreateTime;
    private LinearLayout rootLayout;
    private TextView messageNumText;
    private CircleImageView avatarView;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private boolean noMoreData;
    /**
     * Kept as a string because the server echoes it back; load-more parses it, so a non-numeric
     * value from the server would throw NumberFormatException.
     */
    private String currentPage = "1";
    private String totalPage;
    private ClassifyAdapter adapter;
    private boolean loaded;
    private LinearLayout messageLayout;
    private ImageView cuishouImage;
    private ImageView publishButton;
    private View headerView;
    private View messageTipView;
    private ContentViewPager viewPager;
    private CardPagerAdapter<PostListBean.DataBean> cardAdapter;
    private View bottomLine;
    private List<PostListBean.DataBean> posts;
    public PostListBean.DKCSBean banner;
    public String orderMode;

    public static boolean sFirstVisible;
    private View rootView;
    private int screenWidth;
    /**
     * Fragment-wide collect state, not per post: "1" means the last toggle collected and "2" means
     * it uncollected; the value sent on a tap follows the tapped post's own isEnshrine flag.
     */
    private String collectState = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issue_favorite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderMode = getArguments().getString("orderMode");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View mainView) {
        rootView = mainView;
        initViews();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Data is fetched only once per fragment; later calls just drop the loading page and rely
        // on pull-to-refresh or events to reload.
        if (loaded) {
            return;
        }
        loadData();
    }

    private void initViews() {
        // Must run before initHeaderView, which sizes the banner from screenWidth; a zero width
        // would give the banner zero height.
        screenWidth = ClickUtil.getScreenWidth(getActivity());
        LinearLayout toolBar = rootView.findViewById(R.id.layout_toolBar);
        toolBar.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pullToRefreshListView);
        listView = (ListView) rootView.findViewById(R.id.community_list_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setOnLoadMoreListener(createLoadMoreListener());

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_top, null);
        initHeaderView(headerView);
        listView.addHeaderView(headerView);

        messageTipView = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_message_tip, null);
        initMessageView(messageTipView);
        listView.addHeaderView(messageTipView);
        // Hidden until a post-list response carries a banner with an image, so the click handler's
        // banner field is non-null whenever the image can be tapped.
        cuishouImage.setVisibility(View.GONE);
        cuishouImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                if (TextUtils.isEmpty(UserSession.getInstance().getPhoneNumber())) {
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }
                EventTracker.onEvent(getContext(), "community_confrontation_collection_banner");

                // Banner click source is 2 for orderMode "1" and 1 otherwise, matching the two
                // list orderings this fragment is created with.
                if (!TextUtils.isEmpty(orderMode) && "1".equals(orderMode)) {
                    SensorsTracker.trackCommunityBannerClick(2, banner.title, banner.url);
                } else {
                    SensorsTracker.trackCommunityBannerClick(1, banner.title, banner.url);
                }
                if (banner.isProduct == 1) {
                    String pageForm = "社区banner-" + banner.title;
                    SensorsTracker.trackCustH5ClickAtPosition(banner.productName,"社区banner", pageForm);
                    LoanDetailActivity.start(v.getContext(), banner.productId, 0, banner.productName,
                            banner.productImg, banner.url, "", "", "");

                } else {
                    if (!TextUtils.isEmpty(banner.url)) {
                        CommonUtils.openUrl(v.getContext(), banner.url);
                    }
                }
            }
        });
        publishButton = rootView.findViewById(R.id.fatieBtn);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }

                TrackerEntity tracker = TrackerUtil.buildTrackerEntity(getContext(), "xulu://shequ.guanjia.com");
                tracker.areaId = "3";
                TrackerUtil.saveTrackerInfo(getContext(), tracker);

                EventTracker.onEvent(v.getContext(), "bbs_all_fragment_posted");
                Intent intent = new Intent(v.getContext(), PublishNewActivity.class);
                intent.putExtra("prefectureId", "");
                intent.putExtra("fromPage", "ClassifyFragment");
                v.getContext().startActivity(intent);
            }
        });
        adapter = new ClassifyAdapter(getActivity());
        listView.setAdapter(adapter);

        //关注，收藏事件回调
        adapter.setListener(new ClassifyAdapter.OnAttentionActionListener() {
            @Override
            public void onFollow(PostListBean.DataBean dataBean) {
                if (dataBean != null) {
                    toggleFollow(dataBean);
                }
            }

            @Override
            public void onCollect(PostListBean.DataBean dataBean) {
                collectPost(dataBean);
            }
        });
    }

    //收藏
    private void collectPost(final PostListBean.DataBean dataBean) {
        // Users cannot collect their own post; the check only applies when both account ids are
        // present.
        if (!TextUtils.isEmpty(dataBean.accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && TextUtils.equals(dataBean.accountId, UserSession2.UserAccount.accountId)){
            ToastUtils.show("不能收藏自己的帖子~");
            return;
        }
        EventTracker.onEvent(getContext(), "BBS_Postings_collection");
        TrackerEntity tracker = TrackerUtil.buildTrackerEntity(getContext(), "xulu://shequ.guanjia.com");
        tracker.areaId = "3";
        tracker.pageId = dataBean.articlePostId;
        tracker.index = "6";
        TrackerUtil.saveTrackerInfo(getContext(), tracker);
        // The tracker event above is reported even for logged-out users, before the login prompt.
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            DialogUtils.startLogin(getActivity(), null);
            return;
        }
        if (!TextUtils.isEmpty(collectState)) {
            // Sends "2" to undo when the tapped post is already collected and "1" otherwise.
            toggleCollect(dataBean.isEnshrine == 1 ? "2" : "1", dataBean);
        }

    }

    //收藏接口
    private void toggleCollect(final String state, final PostListBean.DataBean dataBean) {

        ApiClient.toggleArticleEnshrine(getContext(), dataBean.articlePostId, UserSession2.UserAccount.accountId, state, "社区主页", new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                // Any non-null response counts as success; the state and the bean flag only change
                // here, never before the request.
                if (response != null) {
                    if (TextUtils.equals("1", state)) {
                        ToastUtils.show("收藏成功");
                        collectState = "1";
                        dataBean.isEnshrine = 1;
                        adapter.updateAttention(dataBean);
                    } else {
                        ToastUtils.show("已取消");
                        collectState = "2";
                        dataBean.isEnshrine = 0;
                        adapter.updateAttention(dataBean);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void loadData() {
        loadPosts(true, "1");
        loadEssencePosts("1");
        loadMessageCount();
    }

    private void initHeaderView(View mainView) {
        rootLayout = (LinearLayout) mainView.findViewById(R.id.root);
        bottomLine = mainView.findViewById(R.id.bottom_line);
        viewPager = (ContentViewPager) mainView.findViewById(R.id.viewPager);
        cuishouImage = (ImageView) mainView.findViewById(R.id.cuishouImageView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cuishouImage.getLayoutParams();
        // Banner height is 25.6% of screen width, e.g. 1080 px wide gives 276 px.
        lp.height = (int) (screenWidth * 0.256);//按屏幕宽度计算导流图高度
        cuishouImage.setLayoutParams(lp);
        cardAdapter = new CardPagerAdapter<>(getActivity());
    }

    private void initMessageView(View mainView) {
        messageLayout = (LinearLayout) mainView.findViewById(R.id.root_message);
        avatarView = (CircleImageView) mainView.findViewById(R.id.iv_icon);
        messageNumText = (TextView) mainView.findViewById(R.id.tv_message_num);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextViewUtil.startActivityIfLoggedIn(getActivity(), IssueActivity.class);
            }
        });
    }

    //下拉刷新对象
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener createRefreshListener() {
        return new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                if (refreshLayout != null) {
                    // Resets the footer's no-more-data flag so load-more works again after a
                    // refresh that follows reaching the last page.
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                }
                if (layout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                loadPosts(true, "1");
                loadEssencePosts("1");
                loadMessageCount();
            }
        };
    }

    //上拉加载对象
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
        return new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (!noMoreData) {
                    // Requests the page after the last one received; with no known totalPage it
                    // always asks, and past totalPage it marks the footer as finished instead of
                    // calling.
                    int currPage = Integer.parseInt(currentPage);
                    int nextPage = currPage + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadPosts(false, nextPage + "");
                        return;
                    }
                    if (nextPage > Integer.parseInt(totalPage)) {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        loadPosts(false, nextPage + "");
                    }
                }

            }
        };
    }

    //帖子列表
    private void loadPosts(final boolean refresh, final String currentPage) {
        // The full-screen loader is only shown when the list is empty, so refreshing a populated
        // list keeps its rows visible.
        if (adapter.getCount() == 0) {
            showLoadingPageAt(R.id.loading, 1);
        }
        if (refresh) {
            // An empty lastCreateTime makes a refresh start from the newest posts; load-more pages
            // pass the value returned by the previous page.
            lastCreateTime = "";
        }

        Map<String, String> map = new HashMap<>();
        map.put("prefectureId", "");
        map.put("lastCreateTime", lastCreateTime);
        map.put("currentPage", currentPage);
        map.put("pageSize", "20");
        map.put("accountId", UserSession.getInstance().getPhoneNumber());
        if (!TextUtils.isEmpty(orderMode)) {
            map.put("orderMode", "" + orderMode);
        }

        ApiClient.getPostThumbs(getActivity(), map, new ResponseCallback<PostListBean>() {
            @Override
            public void onStart(Context context) {
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, PostListBean result) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Paging values are kept from the previous response when result is null.
                if (result != null) {
                    ClassifyFragment.this.currentPage = result.currentPage;
                    totalPage = result.totalPage;
                }
                if (result != null && result.banner != null) {
                    banner = result.banner;
                    if (!TextUtils.isEmpty(banner.image)) {
                        cuishouImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithPlaceholder(banner.image, cuishouImage, R.drawable.imgbg_defalut);
                    } else {
                        cuishouImage.setVisibility(View.GONE);
                    }

                } else {
                    cuishouImage.setVisibility(View.GONE);
                }
                loaded = true;
                if (result != null && result.list != null && result.list.size() != 0) {
                    noMoreData = false;
                    posts = result.list;

                    DebugLog.debug("result.list==" + result.list);
                    if (refresh) {
                        adapter.setData(result.list);
                    } else {
                        adapter.appendData(result.list);
                    }
                    // Stored only when rows arrived, so an empty page keeps the previous cursor.
                    lastCreateTime = result.lastCreateTime;
                    //精选贷款产品信息
                    loadFirstProduct(currentPage);

                } else {
                    // noMoreData is set only when the whole list is empty, not when a later page
                    // comes back empty.
                    if (adapter != null && adapter.getCount() == 0) {
                        noMoreData = true;
                    }
                    // The empty page appears only if the posts, featured cards and banner are all
                    // absent.
                    if (adapter.getCount() == 0 && cardAdapter.getCount() == 0 && (banner == null || TextUtils.isEmpty(banner.image))) {
                        showEmptyPage(R.id.loading, refreshClickListener, 1);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
                // Error pages never replace rows already shown; "10002" with no connection shows
                // the no-network page, any other tip the generic failure page.
                if (adapter != null && adapter.getCount() > 0) {
                    return;
                }
                if (tip.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showNoNetworkPage(R.id.loading, refreshClickListener, 0);
                } else {
                    showFailedPage(R.id.loading, refreshClickListener, 0);
                }
            }
        });
    }

    //精选贷款产品信息
    private void loadFirstProduct(final String currentPage) {
        // Page N inserts the product at index N-1 of the fetched list, placed at row (N-1)*20+2 to
        // match the page size of 20; e.g. page 2 puts product 1 at row 22.
        final int index = Integer.parseInt(currentPage) - 1;
        ApiClient.getFirstOnlineProducts(getActivity(), "1", new ResponseCallback<List<FirstProduct>>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<FirstProduct> result) {
                // Pages beyond the number of products get no insert.
                if (result != null && result.size() > 0 && index < result.size()) {
                    result.get(index).resultIndex = index * 20 + 2;
                    adapter.insertProduct(result.get(index));
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                TextUtils.equals(ResultCodeMT.NET_ERROR.msg, msg);
            }
        });
    }

    //精选帖子
    private void loadEssencePosts(String currentPage) {
        Map<String, String> map = new HashMap<>();
        map.put("prefectureId", "");
        map.put("currentPage", currentPage);
        map.put("pageSize", "10");
        map.put("isEssence", "3");
        map.put("accountId", UserSession.getInstance().getPhoneNumber());
        ApiClient.getPostThumbs(getActivity(), map, new ResponseCallback<PostListBean>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, PostListBean result) {
                // A null result removes the whole featured header; an empty list keeps it but
                // hides the divider.
                if (result != null) {
                    rootLayout.setVisibility(View.VISIBLE);
                    if (result.list != null && result.list.size() > 0) {
                        bottomLine.setVisibility(View.VISIBLE);
                        viewPager.setAdapter(cardAdapter);
                        // Keeps three pages on each side alive so card swipes do not rebuild
                        // views.
                        viewPager.setOffscreenPageLimit(3);
                        // Cleared before adding so repeated refreshes do not duplicate cards.
                        cardAdapter.clear();
                        for (PostListBean.DataBean dataBean : result.list) {
                            cardAdapter.addItem(dataBean);
                        }
                    } else {
                        bottomLine.setVisibility(View.GONE);
                    }
                } else {
                    listView.removeHeaderView(headerView);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }

    //关注接口，用于切换关注状态
    private void toggleFollow(final PostListBean.DataBean dataBean) {

        // Sends "2" to unfollow when the post is already followed ("1"), otherwise "1" to follow;
        // an empty flag counts as not followed.
        String attentionState = "1";
        if (!TextUtils.isEmpty(dataBean.isAttention)) {
            if (TextUtils.equals(attentionState, dataBean.isAttention)) {
                attentionState = "2";
            }
        }
        final String attention = attentionState;
        ApiClient.getMessageStateList(getContext(), dataBean.accountId, UserSession2.UserAccount.accountId, attentionState, "社区主页", new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                if (response != null && response.has("returnCode")) {
                    try {
                        String returnCode = response.getString("returnCode");
                        // Local state is flipped only on returnCode "200"; other codes leave the
                        // follow button unchanged silently.
                        if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                            if (attention.equals("1")) {
                                ToastUtils.show("关注成功");
                            } else {
                                ToastUtils.show("取消关注成功");
                            }
                            if (TextUtils.equals("1", dataBean.isAttention)) {
                                dataBean.isAttention = "2";
                            } else {
                                dataBean.isAttention = "1";
                            }
                            adapter.updateAttention(dataBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }

    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the empty, failed and no-network pages; only taps on their refresh button
            // reload.
            if (v.getId() == R.id.refresh_btn) {
                loadPosts(true, "1");
                loadEssencePosts("1");
                loadMessageCount();
            }
        }
    };

    private void loadMessageCount() {
        ApiClient.getUnreadSum(getContext(), UserSession2.UserAccount.accountId, new ResponseCallback<BBS>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, BBS result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.countNum) && !TextUtils.equals("0", result.countNum)) {
                        // Removed before adding so repeated counts never attach the tip header
                        // twice.
                        listView.removeHeaderView(messageTipView);
                        listView.addHeaderView(messageTipView);
                        messageNumText.setText(String.format("%s条新消息", result.countNum));
                    } else {
                        listView.removeHeaderView(messageTipView);
                    }
                    ImageLoader.loadRoundImage(result.userAvatar, avatarView, R.drawable.imgbg_defalut);
                } else {
                    listView.removeHeaderView(messageTipView);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                listView.removeHeaderView(messageTipView);
            }
        });
    }

    /**
     * Same handling as loadMessageCount's success path, fed by pushed counts instead of a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BbsCountEvent event) {
        BBS result = event.getBbs();
        if (result != null) {
            if (!TextUtils.isEmpty(result.countNum) && !TextUtils.equals("0", result.countNum)) {
                listView.removeHeaderView(messageTipView);
                listView.addHeaderView(messageTipView);
                messageNumText.setText(String.format("%s条新消息", result.countNum));
            } else {
                listView.removeHeaderView(messageTipView);
            }
            ImageLoader.loadRoundImage(result.userAvatar, avatarView, R.drawable.imgbg_defalut);
        } else {
            listView.removeHeaderView(messageTipView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMessage())) {
            return;
        }
        // Only the visible tab scrolls to top and auto-refreshes, so one REFRESH event does not
        // refresh every tab.
        if (message.getMessage().equals("REFRESH") && visibleToUser) {
            if (listView != null) {
                listView.smoothScrollToPosition(0);
            }
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
        if (message.getMessage().equals("onResume")) {

        }
        if (message.getMessage().equals("sendPost")) {
            loadPosts(true, "1");
        }
        if (message.getMessage().equals("TO_REFRESH_EMPTY_BBS") && adapter.getCount() == 0) {
            loadPosts(true, "1");
        }

        //关注操作
        if ("OtherUserActivity".equals(message.getSource())) {
            String state = message.getMessage();
            String accountId = message.getTargetId();
            // Follow and praise updates need posts from a successful non-empty page; before that
            // they are dropped.
            if (posts == null || posts.size() == 0) {
                return;
            }
            adapter.updateAttentionByAccount(accountId, state);
        }

        //点赞操作
        if ("praise".equals(message.getSource())) {
            String praiseState = message.getMessage();
            String postId = message.getTargetId();
            if (posts == null || posts.size() == 0) {
                return;
            }
            String likeStatus = "2";
            // Message "1" maps to like status "2" and any other non-empty message to "1"; an empty
            // message also gives "2".
            if (!TextUtils.isEmpty(praiseState)) {
                if (!praiseState.equals("1")) {
                    likeStatus = "1";
                }
            }
            adapter.updateThumbUp(postId, likeStatus);
        }

    }

    protected boolean visibleToUser;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClassifyFragment");

        EventTracker.onEvent(getContext(), "bbs_tab_onclickall");
        TrackerEntity tracker = TrackerUtil.buildTrackerEntity(getContext(), "xulu://shequ.guanjia.com");
        tracker.areaId = "3";
        TrackerUtil.saveTrackerInfo(getContext(), tracker);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible runs on every switch to this tab, including before views exist, so it must not
        // touch views.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else {
            visibleToUser = false;
        }

    }

    @Override
    protected void onVisible() {
        if (!TextUtils.isEmpty(orderMode) && "1".equals(orderMode)) {
            EventTracker.onEvent(getContext(), "home_bbs_hot");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassifyFragment");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
