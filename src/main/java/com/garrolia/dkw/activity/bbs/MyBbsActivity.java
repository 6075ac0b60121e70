/*
 * Shows the signed-in user's post list with pull-to-refresh and paged loading. Setup wires the
 * refresh layout and a PostListAdapter whose load-more callback requests the next page, then
 * fetches the first page behind a loading page. loadPosts is the single request path: it sends the
 * page number, a page size of 10 and a creation-time cursor taken from the last loaded post, and
 * on success it replaces or appends list items. currentPage, totalPage, lastCreateTime and
 * isLoading are shared among these callbacks.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.PostListAdapter;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 我的帖子
 */
public class MyBbsActivity extends BaseActivity {

    private boolean isLoading;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private PostListAdapter postAdapter;
    /**
     * The page number as the server returned it, kept as a string and parsed only when the next
     * page is computed. totalPage stays null until the first response arrives.
     */
    private String currentPage = "1";
    private String totalPage;
    private String lastCreateTime;
    private int userType = 2;// 用户类型（1：别人、2：自己）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bbs);
        initView();
        loadFirstPage();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    private void initView() {
        setToolbarTitle("我的帖子");
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        refreshLayout = findViewById(R.id.pullToRefreshListView);
        listView = findViewById(R.id.other_list_view);
        // The listener from createRefreshListener is handed to refreshLayout, and its onRefresh callback
        // reloads page 1.
        refreshLayout.setOnRefreshListener(createRefreshListener());
        postAdapter = new PostListAdapter(this, userType, listView, createLoadMoreListener());
        listView.setAdapter(postAdapter);
    }

    private void loadFirstPage() {
        showLoadingPage(R.id.loading_lin, 1);
        loadPosts(true, "1");
    }


    public PostListAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new PostListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer lastType) {
                if (!isLoading) {
                    // The next page is the current page plus one. While totalPage is empty the
                    // request always goes out; otherwise it stops after the last page. Example:
                    // currentPage "2" with totalPage "3" requests page "3", and after that 4
                    // exceeds 3, so nothing is sent. A non-numeric value in either field makes
                    // parseInt throw NumberFormatException.
                    int nextPage = Integer.parseInt(currentPage) + 1;
                    if(TextUtils.isEmpty(totalPage)){
                        loadPosts(false, nextPage+"");
                    } else if (nextPage <= Integer.parseInt(totalPage)) {
                        loadPosts(false, nextPage+"");
                    }
                }
            }
        };
    }

    /**
     * Retry action shared by the empty, failed and no-network pages. It restarts from page 1.
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refresh_btn:
                    loadPosts(true, "1");
                    break;
            }
        }
    };

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (MyBbsActivity.this.refreshLayout.isRefreshing()) {
                    MyBbsActivity.this.refreshLayout.finishRefresh();
                }
                loadPosts(true, "1");
            }
        };
    }

    /**
     * 加载帖子列表
     */
    private void loadPosts(final boolean isRefresh, String currentPage) {
        // A refresh clears the cursor, so the request is not tied to the last post of the previous
        // list.
        if (isRefresh) {
            lastCreateTime = "";
        }
        // Set before the request so load-more calls are ignored until the onStart callback clears
        // it.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("prefectureId", "");
        params.put("lastCreateTime", lastCreateTime);
        params.put("currentPage", currentPage);
        params.put("pageSize","10");
        if (userType == 2){
            params.put("accountId",UserSession.getInstance().getPhoneNumber());
            params.put("miAccountId",UserSession.getInstance().getPhoneNumber());
        }else if(userType == 1){
            params.put("otherAccountId",getIntent().getStringExtra("accountId"));
        }

        ApiClient.getPostThumbs(this, params, new ResponseCallback<PostListBean>() {

            @Override
            public void onSuccess(Context context, final PostListBean caseBases) {
                MyBbsActivity.this.currentPage = caseBases.currentPage;
                totalPage = caseBases.totalPage;
                if (null != caseBases.list && caseBases.list.size() > 0) {
                    if (isRefresh) {
                        postAdapter.replaceItems(caseBases.list);
                    } else {
                        postAdapter.addItems(caseBases.list);
                    }
                    // The cursor for the next request is the creation time of the last post in
                    // this batch.
                    lastCreateTime = caseBases.list.get(caseBases.list.size()-1).strCreateTime;
                } else {
                    if (isRefresh) {
                        postAdapter.replaceItems(caseBases.list);
                    }
                    if (postAdapter != null && postAdapter.getCount() == 0) {
                        isLoading = true;
                        showEmptyPage(R.id.load, refreshClickListener, 1);
                    }
                }

            }

            @Override
            public void onStart(Context context) {
                isLoading = false;
                hideLoadingPage();
            }

            @Override
            public void onTip(String msg) {
                super.onTip(msg);
                // Tip code "10002" while the device has no network shows the no-network page. Any
                // other tip shows the failed page. Both pages use the retry listener.
                if (msg.equals("10002") && !NetworkUtil.isNetworkAvailable(MyBbsActivity.this)) {
                    showNoNetworkPage(R.id.load, refreshClickListener, 1);
                } else {
                    showFailedPage(R.id.load, refreshClickListener, 1);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyBbsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBbsActivity");
        MobclickAgent.onPause(this);
    }

}
