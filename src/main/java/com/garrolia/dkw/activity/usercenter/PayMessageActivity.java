/*
 * Shows bill-reminder messages in a pull-to-refresh list. onCreate runs three steps in a fixed
 * order. initViews sets up the toolbar and creates the list, adapter and RecyclerView;
 * loadData reports message type "4" to ApiClient and loads that type's list;
 * initListeners connects the refresh callback and item clicks. Loading, empty and failed
 * states appear over the pay_msg_loading view through BaseActivity helpers.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bookkeeping.BookProDetailActivity;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.PayMsgAdapter;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PayMessageActivity
 * @Description:账单提醒
 */
@Deprecated
public class PayMessageActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Passed to the adapter when it is created; each load clears and refills this same list and
     * then notifies the adapter.
     */
    private List<MsgListBean> messages;
    private PayMsgAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_message);
        // The views and adapter must exist before the load and the listeners below use them, so
        // the setup step runs first.
        initViews();
        loadData();
        initListeners();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(PayMessageActivity.this)
                .statusBarDarkFont(true, 0.0f)       //状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)   //导航栏颜色，不写默认为黑色
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initViews() {
        setToolbarTitle(getResources().getString(R.string.message_pay));
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pay_msg_pull);
        recyclerView = (RecyclerView) findViewById(R.id.pay_msg_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        messages = new ArrayList<>();
        adapter = new PayMsgAdapter(this, messages, R.layout.pay_msg_item);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        updateMessageState();
        loadMessages();
    }

    private void updateMessageState() {
        // Sends only message type "4" with no callback, so its result is never observed here.
        ApiClient.updateMessage(PayMessageActivity.this, "4");
    }

    private void loadMessages() {
        ApiClient.getMsgList(PayMessageActivity.this, "4", new ResponseCallback<List<MsgListBean>>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<MsgListBean> resultBody) {
                // On success, any loading or failed overlay is hidden and the list contents are
                // replaced. If the server returns no items, the empty page is shown over the list.
                hideLoadingPage();
                hideFailedPage();
                messages.clear();
                messages.addAll(resultBody);
                adapter.notifyDataSetChanged();
                if (messages.size() == 0) {
                    showEmptyPage(R.id.pay_msg_loading, null, 1);
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // The retry handler on the failed page shows the loading overlay and calls
                // loadMessages again, which repeats the same request and takes the same
                // success or failure path.
                showFailedPage(R.id.pay_msg_loading, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingPage(R.id.pay_msg_loading, 1);
                        loadMessages();
                    }
                }, 1);
            }
        });
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Each refresh gesture reloads the list through loadMessages; finishRefresh() is called
                // first, but only when isRefreshing() returns true.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                loadMessages();
            }
        });

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                MsgListBean data = (MsgListBean) item;
                // Only messages with a non-null, non-empty billBaseId open BookProDetailActivity,
                // which gets the id as the "billBaseId" extra; tapping any other message does
                // nothing.
                if (data.billBaseId != null && !TextUtils.isEmpty(data.billBaseId)) {
                    Intent intent = new Intent(PayMessageActivity.this, BookProDetailActivity.class);
                    intent.putExtra("billBaseId", data.billBaseId);
                    startActivity(intent);
                }
            }
        });
    }
}
