/*
 * Shows a paged list of the account's browse records inside a pull-to-refresh list. onCreate
 * builds the toolbar, list and adapter, then shows a loading page and requests page 0. The
 * pull-refresh handler and the other handler registered on the refresh layout both call
 * loadBrowseRecords, which replaces the adapter's rows on a reset and appends them otherwise. The
 * shared pageIndex field carries the next page number from one request to the next, and
 * isEmptyState decides whether a new request first shows the loading page again. Errors and empty
 * results swap in full-page states whose buttons route through loadingClickListener.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.HomeLoanNewsAdapter;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.chris.helper.constant.UserConst;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.product.detail.CollectionListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession2;
import com.garrolia.dkw.util.event.EventMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class MyBrowserecordActivity extends BaseActivity {
    private HomeLoanNewsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private String totalPage;
    /**
     * Next page to request. Every non-null response sets it to one past the page just requested,
     * even when the returned list is empty. After the first load of page 0 it is 1; a load-more
     * then asks for page 1 and leaves it at 2.
     */
    private int pageIndex = 0;

    /**
     * Becomes true once the empty page has been shown for an adapter with no rows. The next
     * loadBrowseRecords call then shows the loading page before its request, and that request's
     * onStart clears the flag.
     */
    private boolean isEmptyState;
    private int pageStart = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);


        // Order matters: the refresh layout and adapter are created here, and the load started by
        // the next call uses both in its callback.
        initViews();
        loadFirstPage();

    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Sets up the toolbar and finds the refresh layout and the list. It registers the pull-refresh
     * handler and the page-loading handler on the refresh layout, then attaches a new
     * HomeLoanNewsAdapter to the list.
     */
    private void initViews() {
        setToolbarTitle("浏览的商户");
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);

        listView = (ListView) findViewById(R.id.my_collection_list_view);

        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setOnLoadMoreListener(createLoadMoreListener());

        adapter = new HomeLoanNewsAdapter(1);
        listView.setAdapter(adapter);
    }



    /**
     * Shows the loading page and requests page 0 as a reset, so the returned rows replace whatever
     * the adapter holds.
     */
    private void loadFirstPage() {
        showLoadingPage(R.id.loading_lin, 1);
        loadBrowseRecords(true, 0);
    }


    /**
     * 上拉加载更多
     */
    public OnLoadMoreListener createLoadMoreListener() {
        // Handler whose callback loads the page held in pageIndex without a reset, so the returned
        // rows are appended to the list.
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadBrowseRecords(false, pageIndex);
            }
        };
    }

    /**
     * 下拉刷新
     */
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // If isRefreshing() on the refresh layout holds, finishRefresh() is called on it. resetRefreshState(true)
                // then passes true back into refreshLayout.setEnableLoadMore, undoing the false passed after an
                // empty load-more, before page 0 is requested as a reset.
                if (MyBrowserecordActivity.this.refreshLayout.isRefreshing()) {
                    MyBrowserecordActivity.this.refreshLayout.finishRefresh();
                }

                resetRefreshState(true);
                loadBrowseRecords(true, 0);
            }
        };
    }

    View.OnClickListener loadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // refresh_btn always reloads page 0. comon_loading_small_go reloads only in market audit
            // mode; otherwise it posts EventMessage(2) on the bus and event 18 through
            // EventPoster, then closes this screen. The empty page chooses its button label with
            // the same getMarketAuditMode test, so the reload-labelled button is the one that reloads.
            switch (view.getId()) {
                case R.id.refresh_btn:
                    loadBrowseRecords(true, 0);
                    break;
                case R.id.comon_loading_small_go:

                    if (!UserConst.INSTANCE.getMarketAuditMode()) {
                        EventBus.getDefault().post(new EventMessage(2));
                        EventPoster.INSTANCE.postDefaultEvent(18);
                        finish();
                    } else {
                        loadBrowseRecords(true, 0);
                    }
                    break;
            }
        }
    };

    /**
     * isPullReset chooses replace versus append. The pageIndex parameter shadows the field of the
     * same name, which is why the callback writes the field through MyBrowserecordActivity.this.
     * Each request asks for 10 rows for the account id held in UserSession2.
     */
    private void loadBrowseRecords(final boolean isPullReset, final int pageIndex) {
        if (isEmptyState) {
            showLoadingPage(R.id.loading_lin, 1);
        }
        Map<String, String> params =new HashMap<>();

        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "10");
        params.put("accountId", UserSession2.UserAccount.accountId);
        ApiClient.getBrowseList(this, params, new ResponseCallback<CollectionListBean<ProductMsgEntity>>() {
            @Override
            public void onSuccess(Context context, CollectionListBean<ProductMsgEntity> result) {

                if (result != null) {

                    Log.e("result11", String.valueOf(result.list));


                    // finishRefresh and finishLoadMore are called on the refresh layout on every non-null response, whether
                    // or not it carries rows.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    MyBrowserecordActivity.this.pageIndex = pageIndex + 1;
                    totalPage = result.totalPage;
                    if (result.list != null && result.list.size() > 0) {
                        if (isPullReset) {
                            adapter.setData(result.list);
                        } else {
                            adapter.addData(result.list);
                        }
                    } else {
                        // The empty page appears only when no rows are shown at all. An empty
                        // load-more after earlier pages keeps the existing list and only calls
                        // resetRefreshState(false).
                        if (adapter != null && adapter.getCount() == 0) {
                            isEmptyState = true;

                            if (UserConst.INSTANCE.getMarketAuditMode()) {
                                showEmptyPageWithButton(R.id.load, loadingClickListener, 1, "浏览记录空空如也", true, "重新加载");
                            } else {
                                showEmptyPageWithButton(R.id.load, loadingClickListener, 1, "浏览记录空空如也", true, "查看贷款大全");
                            }

                        }

                        if (!isPullReset) {
                            resetRefreshState(false);
                        }
                    }
                } else {
                    // A null result shows the empty page even when the adapter already holds rows,
                    // and pageIndex is left unchanged.
                    if (UserConst.INSTANCE.getMarketAuditMode()) {
                        showEmptyPageWithButton(R.id.load, loadingClickListener, 1, "浏览记录空空如也", true, "重新加载");
                    } else {
                        showEmptyPageWithButton(R.id.load, loadingClickListener, 1, "浏览记录空空如也", true, "查看贷款大全");
                    }
                }

            }

            @Override
            public void onFailure(Context context, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart(Context context) {
                // Clears the empty flag and hides the loading page that may have been shown before
                // the request.
                isEmptyState = false;
                hideLoadingPage();
            }

            @Override
            public void onTip(String message) {
                super.onTip(message);
                // The no-network page is used only when the tip is 10002 and the device reports no
                // network. Any other tip, or 10002 while a network is available, shows the failed
                // page with the same retry listener.
                if (message.equals("10002") && !NetworkUtil.isNetworkAvailable(MyBrowserecordActivity.this)){
                    showNoNetworkPage(R.id.load, loadingClickListener, 1);
                } else {
                    showFailedPage(R.id.load, loadingClickListener, 1);
                }
            }
        });
    }

    /**
     * Calls finishLoadMore on the refresh layout, then passes enable to its setEnableLoadMore(boolean). Does nothing if the
     * layout has not been found yet.
     */
    private void resetRefreshState(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(enable);
        }
    }
}
