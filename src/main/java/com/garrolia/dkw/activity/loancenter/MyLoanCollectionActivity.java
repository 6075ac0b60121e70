/*
 * Lists the account's saved loan products and lets each one be deleted. onCreate must run its
 * three setup steps in order: build the toolbar, list and LoanCollectionAdapter; show a loading
 * page and request page 0; then attach the delete listener to the adapter from the first step.
 * Pull-refresh and the adapter's load-more listener both go through loadCollections, which records
 * the server's currentPage and totalPage as strings; load-more derives its next page from them.
 * The isLoading flag is raised at each request and cleared in onStart, and load-more is skipped
 * while it is set. Empty or error results swap in full-page states.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtils;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.LoanCollectionAdapter;
import com.garrolia.dkw.chris.helper.constant.EventPoster;
import com.garrolia.dkw.entity.product.detail.CollectionListBean;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.event.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyLoanCollectionActivity extends BaseActivity {

    private LoanCollectionAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private String totalPage;
    /**
     * Last page number reported by the server, kept as a string. It starts at "1" and must parse
     * as an integer whenever load-more runs, or Integer.parseInt throws.
     */
    private String currentPage = "1";
    /**
     * True from the start of a request until its onStart. It is set true again when the empty page
     * is shown, which blocks any later load-more until another request starts and clears it.
     */
    private boolean isLoading;
    private int pageStart = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        // initViews creates the adapter, so it must run before initDeleteListener, which
        // calls setDeleteListener on it.
        initViews();
        loadFirstPage();
        initDeleteListener();

    }

    private void initDeleteListener() {
        // position indexes the list returned by adapter.getLoans(). A row with an empty collection
        // id is ignored and no request is sent.
        adapter.setDeleteListener(new LoanCollectionAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                final List<LoanDetailPreview> loans = adapter.getLoans();
                if (!TextUtils.isEmpty(loans.get(position).getCollectionId())) {
                    LoadingDialogUtil.show(MyLoanCollectionActivity.this, "正在加载中");
                    ApiClient.deleteCollection(MyLoanCollectionActivity.this,
                            loans.get(position).getCollectionId(), new ResponseCallback<String>() {

                                @Override
                                public void onSuccess(Context context, String result) {
                                        // Removes the row at the position captured when delete was
                                        // pressed and refreshes the list. Once no rows remain, it
                                        // shows the empty page.
                                        loans.remove(position);
                                        adapter.notifyDataSetChanged();
                                        LoadingDialogUtil.dismiss();
                                        if (CollectionUtils.isEmpty(loans)) {
                                            showEmptyPageWithButton(R.id.load, loadingClickListener, 1, "收藏夹空空如也", true, "查看贷款大全");

                                        }
                                }

                                @Override
                                public void onFailure(Context context, String message) {
                                    LoadingDialogUtil.dismiss();
                                }

                                @Override
                                public void onStart(Context context) {
                                    LoadingDialogUtil.dismiss();

                                }
                            });
                }


            }
        });
    }

    @Override
    protected void initStatusBar() {
        // Colours the status bar with color_top_bg, the same colour used for the toolbar
        // background.
        StatusBarUtils.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Sets the toolbar and finds the refresh layout and the list. It registers the pull-refresh
     * handler, builds the adapter with the load-more listener and attaches it to the list.
     */
    private void initViews() {
        setToolbarTitle("我的收藏");
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);

        listView = (ListView) findViewById(R.id.my_collection_list_view);

        refreshLayout.setOnRefreshListener(createRefreshListener());

        adapter = new LoanCollectionAdapter(this, listView, createLoadMoreListener());

        listView.setAdapter(adapter);
    }

    /**
     * Shows the loading page and requests page 0 as a refresh.
     */
    private void loadFirstPage() {
        showLoadingPage(R.id.loading_lin, 1);
        loadCollections(true, String.valueOf(0));
    }

    /**
     * 加载下一页
     */
    public LoanCollectionAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new LoanCollectionAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer position) {
                if (!isLoading) {
                    // The next page is currentPage plus one. For example, currentPage "2" with
                    // totalPage "3" requests page 3, while currentPage "3" gives 4, which exceeds
                    // totalPage, so nothing is requested. While totalPage is still empty, the next
                    // page is requested without a bound check.
                    int pageIndex = Integer.parseInt(currentPage) + 1;

                    if (TextUtils.isEmpty(totalPage)) {
                        loadCollections(false, pageIndex + "");
                    } else if (pageIndex <= Integer.parseInt(totalPage)) {
                        loadCollections(false, pageIndex + "");
                    }
                }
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
                // If isRefreshing() on the refresh layout holds, finishRefresh() is called on it before page 0 is
                // requested as a refresh.
                if (MyLoanCollectionActivity.this.refreshLayout.isRefreshing()) {
                    MyLoanCollectionActivity.this.refreshLayout.finishRefresh();
                }

                loadCollections(true, String.valueOf(0));
            }
        };
    }


    View.OnClickListener loadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // refresh_btn reloads page 0. comon_loading_small_go always posts EventMessage(2) on
            // the bus and event 18 through EventPoster, then closes this screen.
            switch (view.getId()) {
                case R.id.refresh_btn:
                    loadCollections(true, "0");

                    break;
                case R.id.comon_loading_small_go:

                    EventBus.getDefault().post(new EventMessage(2));
                    EventPoster.INSTANCE.postDefaultEvent(18);
                    finish();
                    break;
            }
        }
    };

    /**
     * Each request asks for 10 rows and sends the phone number from UserSession as accountId.
     * isLoading is raised before the call, so a load-more arriving in the meantime is skipped.
     */
    private void loadCollections(final boolean isRefresh, final String pageIndex) {
        isLoading = true;
        Map<String, String> params = new HashMap<>();

        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10 + "");

        params.put("accountId", UserSession.getInstance().getPhoneNumber());


        ApiClient.getCollectionList(this, params, new ResponseCallback<CollectionListBean<LoanDetailPreview>>() {
            @Override
            public void onSuccess(Context context, CollectionListBean<LoanDetailPreview> result) {
                if (result != null) {
                    // currentPage and totalPage are overwritten on every non-null result, so later
                    // load-more calls count from the page the server says it returned.
                    currentPage = result.currentPage;
                    totalPage = result.totalPage;
                    if (result.list != null && result.list.size() > 0) {
                        if (isRefresh) {
                            adapter.getLoans().clear();
                        }
                        adapter.getLoans().addAll(result.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (isRefresh && adapter != null) {
                            adapter.getLoans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        // With no rows at all, the empty page is shown and isLoading stays true. A
                        // null result shows the empty page regardless of what the adapter holds.
                        if (adapter != null && adapter.getCount() == 0) {
                            isLoading = true;
                            showEmptyPageWithButton(R.id.load, loadingClickListener, 1, "收藏夹空空如也", true, "查看贷款大全");
                        }
                    }
                } else {
                    showEmptyPageWithButton(R.id.load, loadingClickListener, 1, "收藏夹空空如也", true, "查看贷款大全");
                }
            }

            @Override
            public void onFailure(Context context, String message) {

            }

            @Override
            public void onStart(Context context) {
                isLoading = false;
                hideLoadingPage();
            }

            @Override
            public void onTip(String message) {
                super.onTip(message);
                // The no-network page is used only for the tip 10002 when the device reports no
                // network. Every other tip shows the failed page with the same retry listener.
                if (message.equals("10002") && !NetworkUtil.isNetworkAvailable(MyLoanCollectionActivity.this)){
                    showNoNetworkPage(R.id.load, loadingClickListener, 1);
                } else {
                    showFailedPage(R.id.load, loadingClickListener, 1);
                }
            }
        });
    }
}
