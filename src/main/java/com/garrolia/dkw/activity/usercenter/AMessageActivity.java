/*
 * Shows a pull-to-refresh list of activity messages fetched with ApiClient.getMessageList.
 * onCreate first runs initViews to set up the toolbar, list, adapter and item clicks. It
 * then calls loadFirstPage, which shows the loading page and starts the first fetch through
 * loadMessages. That same fetch is reused by the retry button on the status pages and by the
 * pull callback built in createRefreshListener, and isLoading guards only the pull path. A non-empty
 * result replaces the adapter's items, while empty, failed or offline outcomes swap in the
 * matching status page with refreshClickListener wired to retry.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.NewMessageAdapter;
import com.garrolia.dkw.entity.MsgActivityBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.CommonUtils;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class AMessageActivity extends BaseActivity {

    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private NewMessageAdapter adapter;
    /**
     * Set to true only in refreshIfIdle and cleared only in the request callback's onStart, so
     * further pulls are ignored until then.
     */
    private boolean isLoading = false;
    /**
     * Never changed in this class, so every status page call receives 1.
     */
    private int marginLevel = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must run before loadFirstPage, because the fetch callback writes into adapter,
        // which is created here.
        initViews();
        loadFirstPage();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initViews() {
        setToolbarTitle(getResources().getString(R.string.message_activity));
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);
        View footerView = LayoutInflater.from(this).inflate(R.layout.foot_view, null);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.msg_list_view);
        // Registers the callback built by createRefreshListener on the refresh layout; that callback
        // is what reloads on a pull.
        refreshLayout.setOnRefreshListener(createRefreshListener());
        adapter = new NewMessageAdapter(this, listView);
        // The footer is added before setAdapter, which ListView on older Android versions
        // requires.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MsgActivityBean.ActivityListBean item = adapter.getItemAt(position);
                // An isProduct of 1 opens the loan detail screen with the product id, name and
                // link, and any other value opens the link address as a plain URL.
                if (item.getIsProduct() == 1) {
                    SensorsTracker.trackCustH5ClickAtPosition(item.getProductName(), "最新活动商户点击", "");
                    LoanDetailActivity.start(AMessageActivity.this, item.getProductId(), 0, item.getProductName(), "", item.getLinkAddress(), "", "", "");
                } else {
                    CommonUtils.openUrl(AMessageActivity.this, item.getLinkAddress());
                }
            }
        });
    }

    private void loadFirstPage() {
        // The status page appears first, and the request callbacks then replace or hide it.
        showLoadingPage(R.id.loading, marginLevel);
        loadMessages();
    }

    private void loadMessages() {
        ApiClient.getMessageList(this,"2", new ResponseCallback<MsgActivityBean>() {
            @Override
            public void onSuccess(Context context, MsgActivityBean data) {
                // There are three outcomes: a non-empty list replaces all items rather than
                // appending, an empty list shows the empty page with retry, and null data or a
                // null list leaves the screen unchanged.
                if (data != null && data.getActivityList() != null && data.getActivityList().size() > 0) {
                    adapter.replaceItems(data.getActivityList());
                } else if (data != null && data.getActivityList() != null && data.getActivityList().size() == 0) {
                    showEmptyPage(R.id.loading, refreshClickListener, marginLevel);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {

            }

            @Override
            public void onTip(String msg) {
                super.onTip(msg);
                // A "10002" tip is split by connectivity, giving the failed page when a network is
                // available and the no-network page when not. Any other tip gives the failed page,
                // and each page gets the retry listener.
                if (msg.equals("10002")) {
                    if (NetworkUtil.isNetworkAvailable(AMessageActivity.this)) {
                        showFailedPage(R.id.loading, refreshClickListener, marginLevel);
                    } else {
                        showNoNetworkPage(R.id.loading, refreshClickListener, marginLevel);
                    }
                } else {
                    showFailedPage(R.id.loading, refreshClickListener, marginLevel);
                }
            }

            @Override
            public void onStart(Context context) {
                // The pull guard reopens here, together with hiding the loading page, not in
                // onSuccess or onFailure.
                isLoading = false;
                hideLoadingPage();
            }
        });
    }

    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only refresh_btn reacts. A retry shows the loading page again and refetches
            // directly, bypassing the isLoading guard.
            if (v.getId() == R.id.refresh_btn) {
                showLoadingPage(R.id.loading, marginLevel);
                loadMessages();
            }
        }
    };

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // If refreshLayout.isRefreshing() returns true, finishRefresh() is called on the layout before the reload
                // is requested.
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                refreshIfIdle();
            }
        };
    }

    private void refreshIfIdle() {
        // For example, if two pulls arrive before the first request's onStart, the first sets the
        // flag and fetches, and the second finds it true and does nothing.
        if(!isLoading) {
            isLoading = true;
            loadMessages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AMessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AMessageActivity");
        MobclickAgent.onPause(this);
    }

}
