/*
 * Shows one of four lists, chosen by the "position" argument: the account's posts (1), the list
 * fetched with flag 1 (2), the list fetched with flag 2 (3), and favorites (4). onCreate reads the
 * position, initViews builds the views and adapters, and then the first load runs.
 * Pull-to-refresh, the retry page, onStart and onFirstVisible each run the same per-position
 * dispatch again. The loaders share isLoading, the paging fields currentPage, totalPage and
 * lastCreateTime, and hasLoaded, which stops onFirstVisible from loading again once any request
 * has succeeded.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.PublishNewActivity;
import com.garrolia.dkw.adapter.BBSMessageAdapter;
import com.garrolia.dkw.adapter.ConcernFansAdapter;
import com.garrolia.dkw.adapter.PostListAdapter;
import com.garrolia.dkw.entity.BBSMessageBean;
import com.garrolia.dkw.entity.ConcernFansBean;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.util.UserSession2.UserAccount;
import com.garrolia.dkw.views.PagerFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的页面中的发帖、关注、粉丝与收藏列表
 */
public class MinerUserFragment extends PagerFragment implements View.OnClickListener {
    /**
     * Server page number kept as a string. Load-more parses it and adds one, so it must stay
     * numeric.
     */
    private String currentPage = "1";
    /**
     * Paging cursor sent with each posts request. A refresh resets it to "", and each non-empty
     * page replaces it.
     */
    private String lastCreateTime;
    private PostListAdapter postAdapter;
    private BBSMessageAdapter favoriteAdapter;
    private ConcernFansAdapter concernAdapter;
    private ConcernFansAdapter fansAdapter;
    /**
     * List selector, 1 to 4, parsed from the string argument "position". With no arguments it
     * stays 0, no switch case matches and nothing loads. A non-numeric string makes parseInt
     * throw.
     */
    private int position;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    TextView noDataBtn;
    /**
     * Guards load-more and decides whether the follow and favorites loaders show the loading page.
     * Empty results and tips set it to true.
     */
    private boolean isLoading;
    /**
     * Stays null until the first posts response arrives. While it is empty, load-more has no upper
     * limit.
     */
    private String totalPage;
    /**
     * Set by any successful response, so onFirstVisible skips its load after that.
     */
    private boolean hasLoaded;

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        // setupViews must run before the first load, because the callbacks use the adapters and
        // noDataBtn.
        setupViews();
        loadInitialData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Parsed before super.onCreate, so position is set by the time initViews builds the
            // views.
            position = Integer.parseInt(getArguments().getString("position"));
        }
        super.onCreate(savedInstanceState);
    }

    private View rootView;

    private void setupViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pullToRefreshListView);
        noDataBtn = (TextView) rootView.findViewById(R.id.load_nodata_btn);
        listView = (ListView) rootView.findViewById(R.id.other_list_view);
        // The refresh listener captures the position value at this moment, so position must
        // already be set by onCreate.
        refreshLayout.setOnRefreshListener(createRefreshListener(position));
        // All four adapters are built whatever the position, so favoriteAdapter always exists for
        // the follow listener below. Only one adapter is attached to the list.
        postAdapter = new PostListAdapter(getActivity(), 1, listView, createLoadMoreListener());
        concernAdapter = new ConcernFansAdapter(getActivity(), listView, 1);
        fansAdapter = new ConcernFansAdapter(getActivity(), listView, 2);
        favoriteAdapter = new BBSMessageAdapter(listView, getActivity(), 1, createFavoriteListener());
        noDataBtn.setOnClickListener(this);
        switch (position) {
            case 1:
                listView.setAdapter(postAdapter);
                noDataBtn.setText("去发帖");
                break;
            case 2:
                listView.setAdapter(concernAdapter);
                // Position 2 keeps the button text from the layout.
                break;
            case 3:
                listView.setAdapter(fansAdapter);
                noDataBtn.setText("去发帖");
                break;
            case 4:
                listView.setAdapter(favoriteAdapter);
                noDataBtn.setText("去收藏帖子");
                break;
        }

        // 关注点击事件
        favoriteAdapter.setFollowListener(new BBSMessageAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(BBSMessageBean message, String accountId) {
                // An empty stateType is ignored. "1" becomes "2" and any other value becomes "1".
                // The request uses message.accountId, not the accountId argument.
                if (TextUtils.isEmpty(message.stateType)) return;
                String stateType = TextUtils.equals("1", message.stateType) ? "2" : "1";
                toggleState(getActivity(), message.accountId, stateType);
            }
        });
    }


    /***
     * 启动加载
     */
    private void loadInitialData() {
        // Single dispatch by position. It also runs from onStart and onFirstVisible, so it can run
        // more than once each time the fragment is shown.
        switch (position) {
            case 1:
                loadPosts(true, "1");
                break;
            case 2:
                loadFollows(1);
                break;
            case 3:
                loadFollows(2);
                break;
            case 4:
                loadFavorites();
                break;
        }
    }


    /**
     * 创建消息加载事件
     */
    public BBSMessageAdapter.OnLoadMoreListener createFavoriteListener() {
        // Favorites load as one whole list. This listener's body is empty, so load-more requests
        // from that adapter have no effect.
        return new BBSMessageAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer sourceType) {

            }
        };
    }

    /**
     * 加载更多事件监听
     */
    public PostListAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new PostListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer loadPosition) {
                // Example: with currentPage "2" and totalPage "3", page 3 is at most 3, so it
                // loads. With currentPage "3", page 4 is more than 3, so nothing happens.
                if (!isLoading) {
                    int page = Integer.parseInt(currentPage) + 1;
                    if (TextUtils.isEmpty(totalPage))
                        loadPosts(false, page + "");
                    else if (page <= Integer.parseInt(totalPage)) {
                        loadPosts(false, page + "");
                    }
                }
            }
        };
    }


    private OnRefreshListener createRefreshListener(int position) {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is stopped before the reload starts, so the indicator does not wait
                // for the request.
                if (MinerUserFragment.this.refreshLayout.isRefreshing()) {
                    MinerUserFragment.this.refreshLayout.finishRefresh();
                }
                switch (position) {
                    case 1:
                        loadPosts(true, "1");
                        break;
                    case 2:
                        loadFollows(1);
                        break;
                    case 3:
                        loadFollows(2);
                        break;
                    case 4:
                        loadFavorites();
                        break;
                }
            }
        };
    }

    private void loadPosts(final boolean refresh, String page) {
        // A refresh clears the cursor and replaces the list. Otherwise the new page is appended to
        // what is already shown.
        if (refresh) lastCreateTime = "";
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("prefectureId", "");
        params.put("lastCreateTime", lastCreateTime);
        params.put("currentPage", page);
        params.put("pageSize", "10");
        // The phone number from the session is sent as both accountId and miAccountId.
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        params.put("miAccountId", UserSession.getInstance().getPhoneNumber());
        ApiClient.getPostThumbs(getActivity(), params, new ResponseCallback<PostListBean>() {
            @Override
            public void onSuccess(Context ctx, PostListBean bean) {
                hasLoaded = true;
                // The server's paging values overwrite the local ones even when the returned list
                // is empty.
                currentPage = bean.currentPage;
                totalPage = bean.totalPage;
                if (bean.list != null && bean.list.size() > 0) {
                    if (refresh) {
                        postAdapter.replaceItems(bean.list);
                    } else {
                        postAdapter.addItems(bean.list);
                    }
                    // The cursor only moves forward when the page has items.
                    lastCreateTime = bean.lastCreateTime;
                    noDataBtn.setVisibility(View.GONE);
                    clearEmptyPending();
                } else if (postAdapter != null && postAdapter.getCount() == 0) {
                    isLoading = true;
                    noDataBtn.setVisibility(View.VISIBLE);
                    postAdapter.clear();
                    showEmptyPageWithIcon(R.id.load, retryListener, 1,
                            R.mipmap.community_nodata, "暂无帖子");
                }
            }

            @Override
            public void onStart(Context ctx) {
                // Clears the flag set at the start of loadPosts. The load-more guard therefore
                // only covers the time before this callback runs.
                isLoading = false;
                hideLoadingPage();
            }

            @Override
            public void onFailure(Context ctx, String msg) {
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
                // Tip "10002" with no network shows the no-network page. Any other tip shows the
                // failed page. Both pages retry through retryListener.
                if (tip.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showNoNetworkPage(R.id.load, retryListener, 1);
                } else {
                    showFailedPage(R.id.load, retryListener, 1);
                }
            }
        });
    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only clicks on R.id.refresh_btn count. They rerun the current position's load, and
            // posts reload from page 1.
            if (v.getId() == R.id.refresh_btn) {
                switch (position) {
                    case 1:
                        loadPosts(true, "1");
                        break;
                    case 2:
                        loadFollows(1);
                        break;
                    case 3:
                        loadFollows(2);
                        break;
                    case 4:
                        loadFavorites();
                        break;
                }
            }
        }
    };

    /**
     * 加载关注/粉丝
     */
    public void loadFollows(int flag) {
        if (isLoading) {
            // The loading page appears only when isLoading is true, which an earlier empty result
            // or tip left behind.
            showLoadingPageAt(R.id.loading, 0);
        }
        Map<String, String> params = new HashMap<>();
        // Sends the static UserAccount.accountId, while posts and favorites send the session phone
        // number.
        params.put("accountId", UserAccount.accountId);
        params.put("flag", String.valueOf(flag));
        ApiClient.getMyAttentionFans(getActivity(), params, new ResponseCallback<List<ConcernFansBean>>() {
            @Override
            public void onSuccess(Context ctx, List<ConcernFansBean> list) {
                hasLoaded = true;
                // Only a non-empty list counts as data, so a null or empty list shows the empty
                // page.
                if (list != null && list.size() > 0) {
                    isLoading = false;
                    // The position picks the adapter. At other positions a non-empty result only
                    // hides the button.
                    if (position == 2)
                        concernAdapter.setFans(list);
                    else if (position == 3)
                        fansAdapter.setFans(list);
                    noDataBtn.setVisibility(View.GONE);
                    clearEmptyPending();
                } else {
                    isLoading = true;
                    // Only positions 2 and 3 get an empty page. At any other position the branch
                    // just sets isLoading.
                    if (position == 2) {
                        noDataBtn.setVisibility(View.VISIBLE);
                        concernAdapter.clearFans();
                        showEmptyPageWithIcon(R.id.load, retryListener, 1,
                                R.mipmap.concern_nodata, "您还没有关注任何人");
                    } else if (position == 3) {
                        noDataBtn.setVisibility(View.VISIBLE);
                        fansAdapter.clearFans();
                        showEmptyPageWithIcon(R.id.load, retryListener, 1,
                                R.mipmap.fans_nodata, "您还没有粉丝~");
                    }
                }
            }

            @Override
            public void onStart(Context ctx) {
                hideLoadingPage();
            }

            @Override
            public void onFailure(Context ctx, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
                // Setting the flag means the next follow or favorites load shows the loading page
                // first. These pages go in R.id.loading, while the posts pages go in R.id.load.
                isLoading = true;
                if (tip.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showNoNetworkPage(R.id.loading, retryListener, 1);
                } else {
                    showFailedPage(R.id.loading, retryListener, 1);
                }
            }
        });
    }

    /**
     * 加载收藏
     */
    private void loadFavorites() {
        if (isLoading) {
            showLoadingPageAt(R.id.loading, 0);
        }
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession.getInstance().getPhoneNumber());
        ApiClient.getEnshrineList(getActivity(), params, new ResponseCallback<List<BBSMessageBean>>() {
            @Override
            public void onSuccess(Context ctx, List<BBSMessageBean> list) {
                hasLoaded = true;
                // As for follows, both a null list and an empty list show the favorites empty
                // page.
                if (null != list && list.size() > 0) {
                    // Success clears the flag, so a later reload skips the loading page.
                    isLoading = false;
                    favoriteAdapter.setItems(list);
                    noDataBtn.setVisibility(View.GONE);
                    clearEmptyPending();
                } else {
                    favoriteAdapter.clearItems();
                    isLoading = true;
                    noDataBtn.setVisibility(View.VISIBLE);
                    showEmptyPageWithIcon(R.id.load, retryListener, 1,
                            R.mipmap.favorite_nodata, "没有喜欢的收藏~");
                }
            }

            @Override
            public void onStart(Context ctx) {
                hideLoadingPage();
            }

            @Override
            public void onFailure(Context ctx, String msg) {
            }

            @Override
            public void onTip(String tip) {
                super.onTip(tip);
                isLoading = true;
                if (tip.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    // Unlike the other loaders, these pages pass 0 as the last argument.
                    showNoNetworkPage(R.id.loading, retryListener, 0);
                } else {
                    showFailedPage(R.id.loading, retryListener, 0);
                }
            }
        });
    }

    /**
     * 关注收藏
     */
    public void toggleState(Context context, String accountId, String stateType) {
        // Sends the signed-in phone number as loginaccountId, the target account and the new
        // stateType. clickPosition is always this fixed label.
        Map<String, String> params = new HashMap<>();
        params.put("loginaccountId", UserSession.getInstance().getPhoneNumber());
        params.put("accountId", accountId);
        params.put("stateType", stateType);
        params.put("clickPosition", "我的收藏");

        ApiClient.getUpdateOrCancelList(context, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(Context ctx, JSONObject data) {
                // A null result leaves the rows unchanged. Otherwise the rows for that account
                // take the new state, and an EventMessage goes out over EventBus for its
                // subscribers.
                if (data != null) {
                    favoriteAdapter.updateFollowState(accountId, stateType);
                    EventBus.getDefault().post(new EventMessage("MinerUserActivity"));
                }
            }

            @Override
            public void onFailure(Context ctx, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context ctx) {
            }
        });
    }


    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Skipped once any load has succeeded, so a fragment that is already filled does not
        // reload when it first becomes visible.
        if (hasLoaded) return;
        loadInitialData();
    }

    @Override
    public void onStart() {
        // Reloads the current list every time the fragment starts, before super.onStart runs.
        loadInitialData();
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Only the no-data button is handled. Positions 1 and 3 open PublishNewActivity, and
        // positions 2 and 4 close the host activity. super.onClick still receives every click.
        switch (v.getId()) {
            case R.id.load_nodata_btn:
                switch (position) {
                    case 1:
                    case 3:
                        startActivity(new Intent(getActivity(), PublishNewActivity.class));
                        break;
                    case 2:
                        getActivity().finish();
                        break;
                    case 4:
                        getActivity().finish();
                        break;
                }
        }
        super.onClick(v);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in setupViews and used by the page helpers.
        return R.layout.miner_user_fragment;
    }
}
