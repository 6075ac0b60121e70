/*
 * Shows a forum user's profile header and that user's post list, either for the signed-in user's
 * own page or for another user's page. onCreate finds the views and wires the listeners. It then
 * shows the loading page and starts two requests: the header through loadUserInfo and page
 * 1 of posts through requestPostList. Paging state (currentPage, totalPage, lastCreateTime,
 * loading) is shared by requestPostList, its callback and the adapter's load-more listener. The
 * follow button first toggles attentionState locally, then changeConcernState sends the new state
 * and applies the state the server returns.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.PostListAdapter;
import com.garrolia.dkw.entity.Analysts;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.EventTracker;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.event.EventMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OtherUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the "user" intent extra, default 2. With 2 the page is the signed-in user's own,
     * keyed by the session phone number; with 1 it belongs to another user, keyed by the
     * "accountId" extra. Any other value matches neither branch in the methods below.
     */
    private int userType;
    private int fromType = 1;        // 1 我的关注 2 我的粉丝
    private TextView fansTab, concernTab, postTab;
    private TextView nicknameView, postNumView, fansNumView, concernButton;
    private CircleImageView avatarView;
    private LinearLayout userRootLayout, otherRootLayout;
    private ImageView fillImage;
    private ImageView backButton;
    private SmartRefreshLayout refreshLayout;
    private ListView postListView;
    /**
     * Kept as the string the server returns; onLoadMore parses it, so it must hold a decimal
     * integer or Integer.parseInt throws.
     */
    private String currentPage = "1";
    /**
     * Cursor sent with each post request: reset to an empty string on refresh and replaced by
     * lastCreateTime from each non-empty page.
     */
    private String lastCreateTime;
    /**
     * Null until the first post response; while it is empty, onLoadMore requests the next page
     * with no upper bound.
     */
    private String totalPage;
    /**
     * Guards onLoadMore against overlapping requests. It is set true when a post request starts,
     * cleared in the post callback's onStart, and set true again when the first page comes back
     * empty so no further pages are asked for.
     */
    private boolean loading;
    /**
     * "1" is shown as followed and any other non-empty value as not followed; while empty or null,
     * clicks on the follow button are ignored.
     */
    private String attentionState;          // 关注状态
    private String nickName;
    private String userAvatar;

    private PostListAdapter postAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_other_user);
        Intent intent = getIntent();
        userType = intent.getIntExtra("user", 2);
        if (intent.hasExtra("headIcon")) {
            // Only a starting value: the profile response overwrites userAvatar.
            userAvatar = intent.getStringExtra("headIcon");
        }

        // Order matters: initView finds the views and creates postAdapter, and the
        // callbacks of the requests started by showLoadingAndLoad write to both.
        initView();
        showLoadingAndLoad();
    }


    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
        ImmersionBar.with(this).navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        avatarView = findViewById(R.id.iv_icon);
        backButton = findViewById(com.garrolia.core.R.id.iv_back);
        nicknameView = findViewById(R.id.tv_nickname);
        postNumView = findViewById(R.id.tv_post_num);
        fansNumView = findViewById(R.id.tv_fans_num);
        otherRootLayout = findViewById(R.id.bbs_other_root);
        concernButton = findViewById(R.id.textView_concern);

        postTab = findViewById(R.id.tv_post);
        concernTab = findViewById(R.id.tv_concern);
        fansTab = findViewById(R.id.tv_fans);
        userRootLayout = findViewById(R.id.bbs_user_root);
        fillImage = findViewById(R.id.iv_fill);
        refreshLayout = findViewById(R.id.pullToRefreshListView);
        postListView = findViewById(R.id.other_list_view);

        refreshLayout.setOnRefreshListener(createRefreshListener());
        // The adapter gets userType and the load-more listener from createLoadMoreListener, through
        // which it asks for the next page.
        postAdapter = new PostListAdapter(this, userType, postListView, createLoadMoreListener());
        postListView.setAdapter(postAdapter);

        backButton.setOnClickListener(this);
        concernTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
        concernButton.setOnClickListener(this);
        // Runs last because it needs userType and the header layouts found above.
        showHeaderForUserType();
    }

    /**
     * 显示加载页面并请求数据
     */
    private void showLoadingAndLoad() {
        // The loading page is hidden again by hideLoadingPage in the onStart of either request's
        // callback.
        showLoadingPage(R.id.loading_lin, 1);
        loadUserInfo();
        requestPostList(true, "1");
    }

    /**
     * 加载失败点击刷新事件
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.refresh_btn) {
                loadUserInfo();
                requestPostList(true, "1");
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.garrolia.core.R.id.iv_back:
                finish();
                break;
            case R.id.textView_concern:
                // attentionState is set only by a profile response for another user's page, so
                // before that response arrives the click does nothing.
                if (!TextUtils.isEmpty(attentionState)) {
                    concernButton.setVisibility(View.VISIBLE);
                    // Example: attentionState "1" becomes "2" and the button shows "关注"; any other
                    // non-empty value becomes "1". The button changes before the request, and
                    // changeConcernState later applies whatever state the server sends back.
                    String status = TextUtils.equals("1", attentionState) ? "2" : "1";
                    attentionState = status;
                    showConcernState(status);
                    changeConcernState(status);
                }
                break;
            case R.id.tv_concern:
                // fromType reaches FansAndConcernActivity as the "from" extra and selects which
                // list it opens.
                fromType = 1;
                EventTracker.onEvent(this, "BBS_center_mine_follow");
                Intent concernIntent = new Intent(this, FansAndConcernActivity.class);
                concernIntent.putExtra("from", fromType);
                startActivity(concernIntent);
                break;
            case R.id.tv_fans:
                fromType = 2;
                EventTracker.onEvent(this, "BBS_center_mine_fans");
                Intent fansIntent = new Intent(this, FansAndConcernActivity.class);
                fansIntent.putExtra("from", fromType);
                startActivity(fansIntent);
                break;
        }
    }

    /**
     * 按用户类型切换头部布局
     */
    private void showHeaderForUserType() {
        // A userType other than 1 or 2 leaves every header visibility unchanged; fillImage is
        // hidden only in case 1.
        if (userType == 1) {
            userRootLayout.setVisibility(View.GONE);
            fillImage.setVisibility(View.GONE);
            otherRootLayout.setVisibility(View.VISIBLE);
        } else if (userType == 2) {
            userRootLayout.setVisibility(View.VISIBLE);
            otherRootLayout.setVisibility(View.GONE);
        }
    }

    public PostListAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new PostListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer totalItemCount) {
                // Example: with currentPage "2" and totalPage "3", newCurrent is 3, which is not
                // above 3, so page "3" is requested. With currentPage "3", page 4 is above 3 and
                // nothing is sent.
                if (!loading) {
                    int current = Integer.parseInt(currentPage);
                    int newCurrent = current + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        requestPostList(false, "" + newCurrent);
                    } else if (newCurrent <= Integer.parseInt(totalPage)) {
                        requestPostList(false, "" + newCurrent);
                    }
                }
            }
        };

    }

    /**
     * 刷新
     */
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When refreshLayout.isRefreshing() returns true, refreshLayout.finishRefresh() is called; then both the
                // header and page 1 of posts are requested again.
                if (OtherUserActivity.this.refreshLayout.isRefreshing()) {
                    OtherUserActivity.this.refreshLayout.finishRefresh();
                }
                OtherUserActivity.this.loadUserInfo();
                OtherUserActivity.this.requestPostList(true, "1");
            }
        };
    }

    /**
     * 用户信息
     */
    public void loadUserInfo() {
        // account selects whose profile is fetched, and stays empty for other userType values; the
        // second argument is always the session phone number.
        String account = "";
        if (userType == 2) {
            account = UserSession.getInstance().getPhoneNumber();
        } else if (userType == 1) {
            account = getIntent().getStringExtra("accountId");
        }
        ApiClient.getPersonalCommunityHome(this, account, UserSession.getInstance().getPhoneNumber(), new ResponseCallback<LoginBean>() {
            @Override
            public void onSuccess(Context context, LoginBean data) {
                if (data != null) {
                    // On the own page the follow button is hidden and the counts go into the tab
                    // labels. On another user's page the follow state and counts go into the
                    // header views instead.
                    if (userType == 2) {
                        concernButton.setVisibility(View.GONE);
                        TextViewUtil.setTextOrHide(postTab, data.postNum);
                        TextViewUtil.setTextOrHide(fansTab, data.fsNum);
                        TextViewUtil.setTextOrHide(concernTab, data.attentionNum);
                    } else {
                        // Only a non-empty isAttention sets attentionState, and that is what makes
                        // the follow button respond to clicks.
                        if (!TextUtils.isEmpty(data.isAttention)) {
                            attentionState = data.isAttention;
                            concernButton.setVisibility(View.VISIBLE);
                            showConcernState(data.isAttention);
                        }
                        TextViewUtil.setTextOrHide(postNumView, data.postNum);
                        TextViewUtil.setTextOrHide(fansNumView, data.fsNum);
                    }
                    nickName = data.nickName;
                    userAvatar = data.userAvatar;
                    TextViewUtil.setTextOrHide(nicknameView, data.nickName);
                    ImageLoader.loadRoundImage(data.userAvatar, avatarView, R.drawable.itembg_defalut);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

            }

            @Override
            public void onStart(Context context) {
                hideLoadingPage();
            }

            @Override
            public void onTip(String code) {
                super.onTip(code);
                // Code "10002" with no network available shows the no-network page; any other tip
                // shows the failed page. Both go in R.id.loading_lin with the retry listener.
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(OtherUserActivity.this)) {
                    showNoNetworkPage(R.id.loading_lin, refreshClickListener, 1);
                } else {
                    showFailedPage(R.id.loading_lin, refreshClickListener, 1);
                }
            }
        });

    }

    /**
     * 帖子列表
     *
     * @param refresh 刷新
     * @param page    页数
     */
    private void requestPostList(final boolean refresh, String page) {
        // A refresh starts without a cursor, so the list is not continued from an earlier
        // position.
        if (refresh) {
            lastCreateTime = "";
        }
        // Set before the request is sent so onLoadMore does not request the same page again
        // meanwhile.
        loading = true;
        Map<String, String> map = new HashMap<>();
        map.put("prefectureId", "");
        map.put("lastCreateTime", lastCreateTime);
        map.put("currentPage", page);
        map.put("pageSize", "10");

        // The own page sends the session phone number as both accountId and miAccountId, and
        // another user's page sends only otherAccountId. Other userType values send neither.
        if (userType == 2) {
            map.put("accountId", UserSession.getInstance().getPhoneNumber());
            map.put("miAccountId", UserSession.getInstance().getPhoneNumber());
        } else if (userType == 1) {
            map.put("otherAccountId", getIntent().getStringExtra("accountId"));
        }
        ApiClient.getPostThumbs(this, map, new ResponseCallback<PostListBean>() {
            @Override
            public void onSuccess(Context context, PostListBean data) {
                // The page numbers come from the response, not from the page argument, so
                // onLoadMore continues from what the server reports.
                currentPage = data.currentPage;
                totalPage = data.totalPage;

                // A non-empty page replaces the list on refresh and is appended otherwise;
                // lastCreateTime advances only on non-empty pages.
                if (data.list != null && data.list.size() > 0) {
                    if (refresh) {
                        postAdapter.replaceItems(data.list);
                    } else {
                        postAdapter.addItems(data.list);
                    }
                    lastCreateTime = data.lastCreateTime;
                } else {
                    if (refresh) {
                        postAdapter.replaceItems(data.list);
                    }
                    if (postAdapter != null && postAdapter.getCount() == 0) {
                        loading = true;
                        showEmptyPage(R.id.load, refreshClickListener, 1);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

            }

            @Override
            public void onStart(Context context) {
                OtherUserActivity.this.loading = false;
                hideLoadingPage();
            }

            @Override
            public void onTip(String code) {
                super.onTip(code);
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(OtherUserActivity.this)) {
                    showNoNetworkPage(R.id.load, refreshClickListener, 1);
                } else {
                    showFailedPage(R.id.load, refreshClickListener, 1);
                }
            }
        });
    }

    /**
     * 关注/取消关注
     */
    /** Draws the follow button for the state: "1" is followed, any other value not followed. */
    private void showConcernState(String state) {
        if (state.equals("1")) {
            concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern), null, null, null);
            concernButton.setText("已关注");
        } else {
            concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern_add), null, null, null);
            concernButton.setText("关注");
        }
    }

    private void changeConcernState(final String stateType) {
        // Sends the logged-in account id, the viewed user's "accountId" extra, the requested state
        // and a fixed click-position label.
        Map<String, String> map = new HashMap<>(3);
        map.put("loginaccountId", UserSession2.UserAccount.accountId);
        map.put("accountId", getIntent().getStringExtra("accountId"));
        map.put("stateType", stateType);
        map.put("clickPosition", "用户主页");
        ApiClient.getUserAnalysts(this, map, new ResponseCallback<Analysts>() {
            @Override
            public void onSuccess(Context context, Analysts data) {
                // An empty stateType leaves in place the state that onClick already set.
                if (!TextUtils.isEmpty(data.stateType)) {
                    attentionState = data.stateType;
                    showConcernState(data.stateType);
                    //关注事件通知
                    EventBus.getDefault().post(new EventMessage(data.stateType, "OtherUserActivity", getIntent().getStringExtra("accountId")));
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // A toast is shown and the button goes back to the state before the click.
                ToastUtils.show(msg);
                attentionState = TextUtils.equals("1", stateType) ? "2" : "1";
                showConcernState(attentionState);
            }

            @Override
            public void onStart(Context context) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refetched on every resume, including the first one after onCreate, which
        // has already requested it once.
        loadUserInfo();
        // These page and session tracking calls are paired with the ones in onPause.
        MobclickAgent.onPageStart("OtherUserActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OtherUserActivity");
        MobclickAgent.onPause(this);
    }
}
