/*
 * Lists either the accounts the current user follows or the user's fans, chosen by the "from"
 * extra, in a ListView with pull-to-refresh; one getMyAttentionFans request loads the whole list
 * with no paging. When the activity is started with push task and message ids, it also reports
 * push feedback. showLoadingOnRetry decides whether the loading overlay appears before each
 * request: it is off after a successful load and back on after an empty response or an error tip.
 * onResume and onPause report page start and end to MobclickAgent.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.ConcernFansAdapter;
import com.garrolia.dkw.entity.ConcernFansBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansAndConcernActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private ConcernFansAdapter adapter;
    /**
     * True at first, so the first load shows the overlay; after a success it turns false, so a
     * later pull-to-refresh leaves the list visible.
     */
    private boolean showLoadingOnRetry = true;
    /**
     * Defaults to 1 when the extra is missing; it is sent as the flag parameter and passed to the
     * adapter.
     */
    private int listType;//1 标识关注列表 2 标识粉丝列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        Intent intent = getIntent();
        // Read before setup, because the title and the adapter both depend on it.
        listType = intent.getIntExtra("from",1);

        initView();
        // The first request is sent only after the views and adapter exist.
        reload();
        try {
            if (intent != null) {
                // Both ids must be present, and both must be non-empty, before feedback is
                // reported.
                if (intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
                    String taskId = intent.getStringExtra("extra_task_id");
                    String messageId = intent.getStringExtra("extra_message_id");
                    String PushTitle = intent.getStringExtra("title");//推送标题
                    String PushDetail = intent.getStringExtra("PushDetail");//推送内容
                    String activityAddress = intent.getStringExtra("url");//跳转地址
                    if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                        // Forwards the ids together with the title, PushDetail and url extras.
                        PushHelper.getInstance().reportFeedback(this, taskId, messageId, "", "2", activityAddress, PushTitle, PushDetail);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause.
        MobclickAgent.onPageStart("FansAndConcernActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FansAndConcernActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * 初始化标题栏、刷新布局和列表
     */
    private void initView() {
        // Type 1 uses the me_cencern string; any other value uses me_fans.
        setToolbarTitle(listType == 1 ?getResources().getString(R.string.me_cencern):getResources().getString(R.string.me_fans));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.msg_list_view);

        refreshLayout.setOnRefreshListener(createRefreshListener());
        // The adapter receives the ListView and listType as well as the context.
        adapter = new ConcernFansAdapter(this, listView, listType);
        listView.setAdapter(adapter);
    }

    private void reload() {
        loadList();
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                if(refreshLayout.isRefreshing()){
                    refreshLayout.finishRefresh();
                }
                // Every pull reloads the whole list through loadList.
                reload();
            }
        };

    }

    public void loadList() {

        if (showLoadingOnRetry)
            showLoadingPage(R.id.loading, 1);
        Map<String, String> map = new HashMap<String, String>();
        // The account id is read from the static UserSession2.UserAccount.
        map.put("accountId", UserSession2.UserAccount.accountId);
        map.put("flag",String.valueOf(listType));
        ApiClient.getMyAttentionFans(this, map, new ResponseCallback<List<ConcernFansBean>>() {
            @Override
            public void onSuccess(Context context, List<ConcernFansBean> item) {

                // A non-empty list replaces the adapter data; a null or empty list shows the
                // empty page instead.
                if (item != null && !item.isEmpty()) {
                    showLoadingOnRetry = false;
                    adapter.setFans(item);
                } else {
                    showLoadingOnRetry = true;
                    showEmptyPage(R.id.loading, retryListener, 1);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // A failure only shows a toast and leaves showLoadingOnRetry unchanged.
                ToastUtils.show(msg);
            }

            @Override
            public void onStart(Context context) {
                // The overlay is hidden as soon as the callback reports that the request has
                // started.
                hideLoadingPage();
            }

            @Override
            public void onTip(String msg) {
                super.onTip(msg);

                    // After any tip, the next retry shows the loading overlay again.
                    showLoadingOnRetry = true;
                    // Tip "10002" with no connection shows the no-network page; every other tip
                    // shows the failed page.
                    if (msg.equals("10002") && !NetworkUtil.isNetworkAvailable(FansAndConcernActivity.this)) {
                        showNoNetworkPage(R.id.loading, retryListener, 1);
                    } else {
                        showFailedPage(R.id.loading, retryListener, 1);
                    }

            }
        });

    }

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only refresh_btn triggers a reload; other clicks on the overlay are ignored.
            if (v.getId() == R.id.refresh_btn) {
                reload();
            }
        }
    };

}
