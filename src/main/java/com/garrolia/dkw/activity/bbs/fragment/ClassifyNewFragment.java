package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.CardTipsActivity;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.PublishNewActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.ClassifyNewAdapter;
import com.garrolia.dkw.adapter.CommunityTopAdapter;
import com.garrolia.dkw.chris.bean.CommunityBannerBean;
import com.garrolia.dkw.chris.helper.constant.UserConst;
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
import com.garrolia.dkw.views.bannernew.Banner;
import com.garrolia.dkw.views.bannernew.BannerItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyNewFragment extends PagerFragment {
    public static boolean sFirstVisible;
    private View rootView;
    private ImageView publishButton;
    protected boolean userVisible;
    private RelativeLayout bannerContainer;
    private LinearLayout bannerIndicator;
    private ViewPager bannerPager;
    private Banner banner;
    private View bannerView;
    private LinearLayout messageContainer;
    private CircleImageView avatarImage;
    private TextView messageCountText;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private ClassifyNewAdapter adapter;
    private String totalPage;
    private String currentPage = "1";
    private boolean noMoreData;
    private int screenWidth;
    private RecyclerView topRecyclerView;
    private CommunityTopAdapter topAdapter;
    private String lastCreateTime;
    private View messageTipView;
    public PostListBean.DKCSBean bannerInfo;
    private List<PostListBean.DataBean> posts;
    private boolean loaded;
    public String orderMode;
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
        // Registered here and unregistered in onDestroy; both @Subscribe methods depend on this
        // pairing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View contentView) {
        rootView = contentView;
        setupViews();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (loaded) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every section each time the fragment is shown again.
        if (!hidden) {
            loadData();
        }
    }

    private void setupViews() {
        screenWidth = ClickUtil.getScreenWidth(getActivity());
        LinearLayout toolBarLayout = (LinearLayout) rootView.findViewById(R.id.layout_toolBar);
        toolBarLayout.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pullToRefreshListView);
        listView = (ListView) rootView.findViewById(R.id.community_list_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setOnLoadMoreListener(createLoadMoreListener());
        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.community_item_banner, null);
        initBanner(bannerView);
        topRecyclerView = (RecyclerView) bannerView.findViewById(R.id.community_top_recyclerview);
        topAdapter = new CommunityTopAdapter(null);
        topRecyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes topAdapter's data directly; the tracked position is 1-based.
                PostListBean.TopicInfo item = (PostListBean.TopicInfo) topAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), CardTipsActivity.class);
                intent.putExtra("zoneName", item.zoneName);
                intent.putExtra("zoneId", item.zoneId);
                startActivity(intent);
                String pos = String.valueOf(position + 1);
                SensorsTracker.trackCommunityPostZoneClick(item.zoneName, pos);
            }
        });
        listView.addHeaderView(bannerView);
        messageTipView = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_message_tip, null);
        initMessageTip(messageTipView);
        listView.addHeaderView(messageTipView);
        publishButton = (ImageView) rootView.findViewById(R.id.fatieBtn);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped before the login check and before tracking.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Without a token the login dialog is shown and no publish page is opened.
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    DialogUtils.startLogin(getActivity(), null);
                    return;
                }
                TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "app://community.example");
                trackerEntity.areaId = "3";
                TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);
                EventTracker.onEvent(v.getContext(), "bbs_all_fragment_posted");
                Intent intent = new Intent(v.getContext(), PublishNewActivity.class);
                intent.putExtra("prefectureId", "");
                intent.putExtra("fromPage", "ClassifyFragment");
                startActivity(intent);
            }
        });

        adapter = new ClassifyNewAdapter(getActivity());
        adapter.setSourceType(orderMode);
        listView.setAdapter(adapter);
        adapter.setAttentionListener(new ClassifyNewAdapter.AttentionListener() {
            @Override
            public void onAttentionClick(PostListBean.DataBean postsBean) {
                if (postsBean != null)
                    toggleAttention(postsBean);
            }

            @Override
            public void onCollectClick(PostListBean.DataBean postsBean) {
                collectPost(postsBean);
            }
        });
        loadData();
        // The observer is tied to the activity lifecycle, not the fragment's, so it keeps running
        // for as long as the activity does.
        LiveEventBus.get().with("community_un_count", Integer.class).observe(getActivity(), unCount -> {
            updateMessageCount(unCount);
        });

    }

    /**
     * Any count other than 0 shows the tip header with that count. It is removed before being
     * added so it never appears twice and always ends up as the last header.
     */
    private void updateMessageCount(Integer unCount) {
        boolean unCountEmpty = TextUtils.equals("0", unCount + "");
        if (!unCountEmpty) {
            listView.removeHeaderView(messageTipView);
            listView.addHeaderView(messageTipView);
            messageCountText.setText(String.format("%s条新消息", unCount + ""));
        } else {
            listView.removeHeaderView(messageTipView);
        }
    }

    /**
     * Posts whose accountId matches the logged-in account cannot be collected. The check runs
     * before tracking and before the login check, so it also applies when no token is present.
     */
    private void collectPost(PostListBean.DataBean article) {
        if (!TextUtils.isEmpty(article.accountId) && !TextUtils.isEmpty(UserSession2.UserAccount.accountId) && TextUtils.equals(article.accountId, UserSession2.UserAccount.accountId)) {
            ToastUtils.show("不能收藏自己的帖子~");
            return;
        }
        EventTracker.onEvent(getContext(), "BBS_Postings_collection");
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "app://community.example");
        trackerEntity.areaId = "3";
        trackerEntity.pageId = article.articlePostId;
        trackerEntity.index = "6";
        TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);
        if (TextUtils.isEmpty(UserSession2.UserAccount.token)) {
            DialogUtils.startLogin(getActivity(), null);
            return;
        }
        //取消收藏:2 收藏:1
        if (!TextUtils.isEmpty(collectState)) {
            String state = article.isEnshrine == 1 ? "2" : "1";
            sendCollect(state, article);
        }
    }

    private void sendCollect(String state, PostListBean.DataBean article) {
        ApiClient.toggleArticleEnshrine(getContext(), article.articlePostId, UserSession2.UserAccount.accountId, state, "社区主页", new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject data) {
                if (data != null) {
                    // The new state is applied to collectState and to the post only when data is
                    // non-null. Failure only shows the message.
                    if (TextUtils.equals("1", state)) {
                        ToastUtils.show("收藏成功");
                        collectState = "1";
                        article.isEnshrine = 1;
                        adapter.updateAttention(article);
                    } else {
                        ToastUtils.show("已取消");
                        collectState = "2";
                        article.isEnshrine = 0;
                        adapter.updateAttention(article);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {
            }
        });
    }

    private void loadData() {
        loadPosts(true, "1");
        loadTopics("1");
        loadBanners("1");
        loadMessageCount();
    }

    private void initBanner(View bannerView) {
        banner = new Banner(0.493);
        bannerContainer = (RelativeLayout) bannerView.findViewById(R.id.rlBanner);
        bannerIndicator = (LinearLayout) bannerView.findViewById(R.id.llBanner);
        bannerPager = (ViewPager) bannerView.findViewById(R.id.vpBanner);
        banner.setContext(getActivity());
        banner.setBannerContainer(bannerContainer);
        banner.setIndicatorContainer(bannerIndicator);

        banner.setViewPager(bannerPager);
        banner.setOnPositionClickListener((view, position) -> onBannerClick(view, position));

    }

    private void onBannerClick(View view, int position) {
        // position indexes banner.getItems(). Each item's data is the CommunityBannerBean set in
        // showBanners.
        CommunityBannerBean bannerBean = (CommunityBannerBean) ((BannerItem) banner.getItems().get(position)).data;
        SensorsTracker.trackCommunityBannerClick(position, bannerBean.getTitle(), bannerBean.getUrl());
        // Only is_product == 1 opens the product detail page; every other value opens the banner
        // URL.
        if (bannerBean.is_product() == 1) {
            SensorsTracker.trackCustH5ClickAtPosition(bannerBean.getProductName(), "社区顶部banner", position + "");
            LoanDetailActivity.start(getActivity(), bannerBean.getProductId(), 0, bannerBean.getProductName(), "", bannerBean.getUrl(), "", "", "");
        } else {
            CommonUtils.openUrl(getActivity(), bannerBean.getUrl());
        }
    }


    private void initMessageTip(View messageTipView) {
        messageContainer = (LinearLayout) messageTipView.findViewById(R.id.root_message);
        avatarImage = (CircleImageView) messageTipView.findViewById(R.id.iv_icon);
        messageCountText = (TextView) messageTipView.findViewById(R.id.tv_message_num);
        messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextViewUtil.startActivityIfLoggedIn(getActivity(), IssueActivity.class);
            }
        });
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (ClassifyNewFragment.this.refreshLayout != null) {
                    ClassifyNewFragment.this.refreshLayout.finishLoadMore();
                    ClassifyNewFragment.this.refreshLayout.setEnableLoadMore(true);
                }
                if (refreshLayout.isRefreshing()) {
                    ClassifyNewFragment.this.refreshLayout.finishRefresh();
                }
                loadPosts(true, "1");
                loadTopics("1");
                loadBanners("1");
                loadMessageCount();
            }
        };
    }

    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
        return new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!noMoreData) {
                    // currentPage comes from the last response and must be numeric, or parseInt
                    // throws here.
                    int pageIndex = Integer.parseInt(currentPage) + 1;
                    // With no known totalPage, the next page is requested anyway; otherwise paging
                    // stops once it would go past totalPage.
                    if (TextUtils.isEmpty(totalPage)) {
                        loadPosts(false, pageIndex + "");
                        return;
                    }
                    if (pageIndex <= Integer.parseInt(totalPage)) {
                        loadPosts(false, pageIndex + "");
                    } else {
                        if (ClassifyNewFragment.this.refreshLayout != null) {
                            ClassifyNewFragment.this.refreshLayout.finishLoadMore();
                            ClassifyNewFragment.this.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            }
        };
    }


    /**
     * Loads one page of posts. A refresh (refresh true) replaces the adapter contents and
     * clears lastCreateTime so the server starts from the newest posts; otherwise the page is
     * appended and the lastCreateTime from the previous response is sent as the paging cursor.
     */
    private void loadPosts(final boolean refresh, final String pageIndex) {
        if (adapter.getCount() == 0) {
            showLoadingPageAt(R.id.loading, 1);
        }
        if (refresh) {
            lastCreateTime = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("prefectureId", "");
        params.put("lastCreateTime", lastCreateTime);
        params.put("currentPage", pageIndex);
        // The page size of 20 is also assumed by loadFirstProduct when it works out resultIndex,
        // so the two must change together.
        params.put("pageSize", "20");
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        if (!TextUtils.isEmpty(orderMode)) {
            params.put("orderMode", orderMode + "");
        }
        ApiClient.getPostThumbs(getActivity(), params, new ResponseCallback<PostListBean>() {
            @Override
            public void onStart(Context context) {
                hideLoadingPage();
            }

            @Override
            public void onSuccess(Context context, PostListBean data) {
                if (ClassifyNewFragment.this.refreshLayout != null) {
                    ClassifyNewFragment.this.refreshLayout.finishRefresh();
                    ClassifyNewFragment.this.refreshLayout.finishLoadMore();
                }
                if (data == null) {
                    return;
                }
                currentPage = data.currentPage;
                totalPage = data.totalPage;
                if (data != null) {
                    bannerInfo = data.banner;
                }
                loaded = true;
                // An empty page only sets noMoreData when the adapter is also empty. An empty
                // later page leaves noMoreData unchanged, and the load-more listener then falls
                // back on totalPage.
                if (data.list == null || data.list.size() == 0) {
                    if (adapter != null && adapter.getCount() == 0) {
                        noMoreData = true;
                    }
                    // The empty page is shown only when there are no posts and no banner image, so
                    // a banner alone still counts as content.
                    if (adapter.getCount() == 0 && (bannerInfo == null || TextUtils.isEmpty(bannerInfo.image))) {
                        showEmptyPage(R.id.loading, refreshClickListener, 1);
                    }
                    return;
                }
                noMoreData = false;
                posts = data.list;
                if (refresh) {
                    // The list passed to the adapter can hold both DataBean and DKCSBean entries,
                    // because mergeBanner inserts the banner into the post list.
                    adapter.resetItems(mergeBanner(data.list, data.banner));
                } else {
                    adapter.addItems(mergeBanner(data.list, data.banner));
                }
                lastCreateTime = data.lastCreateTime;
                // Asks for a product only after a page with posts has loaded, so an empty page
                // never inserts one.
                loadFirstProduct(pageIndex);
            }

            @Override
            public void onFailure(Context context, String msg) {
                if (ClassifyNewFragment.this.refreshLayout != null) {
                    ClassifyNewFragment.this.refreshLayout.finishRefresh();
                    ClassifyNewFragment.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onTip(String code) {
                super.onTip(code);
                // Once the list shows content, error codes leave it in place instead of replacing
                // it with an error page.
                if (adapter != null && adapter.getCount() > 0) {
                    return;
                }
                // The no-network page needs both code 10002 and no connection; any other case
                // shows the generic failure page.
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showNoNetworkPage(R.id.loading, refreshClickListener, 0);
                } else {
                    showFailedPage(R.id.loading, refreshClickListener, 0);
                }
            }
        });

    }

    /**
     * 把banner加入至列表
     */
    private List<Object> mergeBanner(List<PostListBean.DataBean> popular, PostListBean.DKCSBean dkcsBean) {
        List<Object> list = new ArrayList<>();
        if (popular != null) {
            list.addAll(popular);
        }
        for (int i = 0; i < (popular == null ? 0 : popular.size()); i++) {
            if (popular.get(i).isTopFlag == 1) {
                continue;
            }
            if (dkcsBean != null) {
                if (!UserConst.INSTANCE.getMarketAuditMode()) {
                    list.add(i, dkcsBean);
                }
                break;
            }
        }
        return list;
    }

    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.refresh_btn) {
                loadPosts(true, "1");
                loadTopics("1");
                loadBanners("1");
                loadMessageCount();
            }
        }
    };

    /**
     * pageIndex is the 1-based page number just loaded. The product for that page is the entry at
     * pageIndex - 1. Its resultIndex is index * 20 + 2, so page 1 gives 2 and page 3 gives 42. When the
     * returned list is shorter than the page number, nothing is inserted.
     */
    private void loadFirstProduct(String pageIndex) {
        // Integer.parseInt throws if the page string is not numeric.
        int index = Integer.parseInt(pageIndex) - 1;
        ApiClient.getFirstOnlineProducts(getActivity(), "1", new ResponseCallback<List<FirstProduct>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<FirstProduct> bean) {

                if (bean != null && bean.size() > 0 && index < bean.size()) {
                    bean.get(index).resultIndex = index * 20 + 2;
                    if (!UserConst.INSTANCE.getMarketAuditMode())
                        adapter.insertProduct(bean.get(index));
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                TextUtils.equals(ResultCodeMT.NET_ERROR.msg, msg);
            }
        });
    }


    private void loadTopics(String pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("prefectureId", "");
        params.put("currentPage", pageIndex);
        params.put("pageSize", "10");
        params.put("isEssence", "3");
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        ApiClient.getPostThumbs(getActivity(), params, new ResponseCallback<PostListBean>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, PostListBean data) {
                // The topic list is applied only when data.list has posts. A null response removes
                // the whole banner header, topics included.
                if (data != null) {
                    if (data.list != null && data.list.size() > 0) {
                        topAdapter.setNewData(data.topicList);
                    }

                } else {
                    listView.removeHeaderView(bannerView);
                }
            }


            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    private void loadBanners(String pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("isBanner", "15");
        ApiClient.getCommunityBanners(getActivity(), params, new ResponseCallback<List<CommunityBannerBean>>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, List<CommunityBannerBean> data) {
                // A null banner response removes the header, while an empty list keeps it and
                // leaves the current items.
                if (data != null) {
                    if (data != null && data.size() > 0) {
                        showBanners(data);
                    }

                } else {
                    listView.removeHeaderView(bannerView);
                }
            }


            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    private void toggleAttention(PostListBean.DataBean postsBean) {
        // Sends "2" (unfollow) when isAttention is "1", otherwise "1" (follow).
        String toggleDirection = !TextUtils.isEmpty(postsBean.isAttention) && TextUtils.equals("1", postsBean.isAttention) ? "2" : "1";
        ApiClient.getMessageStateList(getContext(), postsBean.accountId, UserSession2.UserAccount.accountId, toggleDirection, "社区主页", new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context context, JSONObject data) {
                if (data != null && data.has("returnCode")) {
                    try {
                        String returnCode = data.getString("returnCode");
                        // The local flag is flipped only when returnCode is "200". Other codes and
                        // failures leave the item as it was.
                        if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                            if (toggleDirection.equals("1")) {
                                ToastUtils.show("关注成功");
                            } else {
                                ToastUtils.show("取消关注成功");
                            }
                            postsBean.isAttention = TextUtils.equals("1", postsBean.isAttention) ? "2" : "1";
                            adapter.updateAttention(postsBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onFailure(Context context, String msg) {
            }
        });
    }

    private void loadMessageCount() {
        ApiClient.getUnreadSum(getContext(), UserSession2.UserAccount.accountId, new ResponseCallback<BBS>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, BBS data) {
                if (data != null) {
                    // An empty or "0" count hides the tip header. Otherwise it is removed and
                    // added again, so ListView holds only one copy.
                    if (!TextUtils.isEmpty(data.countNum) && !TextUtils.equals("0", data.countNum)) {
                        listView.removeHeaderView(messageTipView);
                        listView.addHeaderView(messageTipView);
                        messageCountText.setText(String.format("%s条新消息", data.countNum));
                    } else {
                        listView.removeHeaderView(messageTipView);
                    }
                    // The avatar is loaded whatever the count, whenever the response is non-null.
                    ImageLoader.loadRoundImage(data.userAvatar, avatarImage, R.drawable.imgbg_defalut);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BbsCountEvent event) {
        BBS data = event.getBbs();
        if (data != null) {
            if (!TextUtils.isEmpty(data.countNum) && (!TextUtils.equals("0", data.countNum))) {
                listView.removeHeaderView(messageTipView);
                listView.addHeaderView(messageTipView);
                messageCountText.setText(String.format("%s条新消息", data.countNum));
            } else {
                listView.removeHeaderView(messageTipView);
            }
            ImageLoader.loadRoundImage(data.userAvatar, avatarImage, R.drawable.imgbg_defalut);
        } else {
            listView.removeHeaderView(messageTipView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventMessage event) {
        if (event == null || TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        // Scroll-to-top and refresh only run while this page is the visible one, as tracked by
        // userVisible.
        if (event.getMessage().equals("REFRESH") && userVisible) {
            if (listView != null)
                listView.smoothScrollToPosition(0);
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        }
        if (event.getMessage().equals("onResume")) {
        }
        if (event.getMessage().equals("sendPost")) {
            loadPosts(true, "1");
        }
        if (event.getMessage().equals("TO_REFRESH_EMPTY_BBS")) {
            // Reloads only when nothing is shown, so a list that already has content is left
            // alone.
            if (adapter.getCount() == 0) {
                loadPosts(true, "1");
            }
        }
        if ("praise".equals(event.getTag())) {
            String status = event.getMessage();
            String postId = event.getPostId();
            // Praise and reply updates are ignored until at least one page of posts has loaded.
            if (posts != null && posts.size() != 0) {
                String praiseStatus = status;
                // The posted status is inverted before it reaches the adapter: a non-empty status
                // other than "1" becomes "1", while "1" or an empty status becomes "2".
                if (!TextUtils.isEmpty(status) && !status.equals("1")) {
                    praiseStatus = "1";
                } else {
                    praiseStatus = "2";
                }
                adapter.updateThumbUp(postId, praiseStatus);
            }
        }
        if ("bbs_huifei_list".equals(event.getTag())) {
            String discussStatus = event.getMessage();
            String postId = event.getPostId();
            if (posts != null && posts.size() != 0) {
                adapter.updateCommentNumber(postId, discussStatus);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClassifyFragment");
        EventTracker.onEvent(getContext(), "bbs_tab_onclickall");
        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(getContext(), "app://community.example");
        trackerEntity.areaId = "3";
        TrackerUtil.saveTrackerInfo(getContext(), trackerEntity);
        isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // userVisible mirrors the visibility hint and is read by the REFRESH event handler.
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
        }
    }

    @Override
    protected void onVisible() {
        // The hot-list event fires only for orderMode "1".
        if (!TextUtils.isEmpty(orderMode) && "1".equals(orderMode)) {
            EventTracker.onEvent(getContext(), "home_bbs_hot");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassifyFragment");
    }

    private void showBanners(List<CommunityBannerBean> data) {
        List<BannerItem> items = new ArrayList<>();
        for (int i = 0; i < (data == null ? 0 : data.size()); i++) {
            BannerItem item = new BannerItem();
            item.imageUrl = data.get(i).getImage();
            item.text = "";
            item.data = data.get(i);
            items.add(item);
        }
        banner.setItems(items);
        banner.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
