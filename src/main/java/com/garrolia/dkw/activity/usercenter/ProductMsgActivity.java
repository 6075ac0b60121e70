/*
 * Lists products fetched from ApiClient in a ListView with a header, under a SmartRefreshLayout
 * whose callback reloads the list. Startup shows a loading page, reports a message update and
 * requests the products. The response callback fills the adapter or swaps in an empty, failed or
 * no-network page, each with a retry button. The loading flag is raised by reloadIfIdle and lowered in
 * onFinish, so that callback-driven reloads do not overlap.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.FirstProductAdapter;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

@Deprecated
public class ProductMsgActivity extends BaseActivity {

    /**
     * True while a reload started by reloadIfIdle is in flight; cleared in the request's onFinish.
     */
    private boolean loading = false;
    private int marginLevel = 1;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private FirstProductAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_msg);
        initView();
        initData();

    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initView() {
        setToolbarTitle("放水新口子");
        setToolbarTitleColor(getResources().getColor(R.color.black));
        setToolbarBackground(R.color.white);
        setLeftImage(R.mipmap.new_ic_back_black);
        // Inflated with no parent, so layout params on the header's root are not applied.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_view,null);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.msg_list_view);
        // Registers the OnRefreshListener instance from createRefreshListener, whose onRefresh callback triggers
        // reloadIfIdle.
        refreshLayout.setOnRefreshListener(createRefreshListener());
        adapter = new FirstProductAdapter(this,listView);
        // The header is added before setAdapter, which older ListView versions require; otherwise
        // they throw IllegalStateException.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
    }

    private void initData() {
        showLoadingPage(R.id.loading, marginLevel);
        updateMessage();
        loadProducts();
    }

    private void updateMessage() {
        ApiClient.updateMessage(ProductMsgActivity.this,"2");
    }

    private void loadProducts() {
        ApiClient.getFirstOnlineProducts(this, "3", new ResponseCallback<List<FirstProduct>>() {
            @Override
            public void onSuccess(Context context, List<FirstProduct> arrays) {
                // A non-empty list goes to the adapter, and an empty one shows the empty page with
                // retry; a null list changes nothing here.
                if (null != arrays&&arrays.size()>0) {
                    adapter.setProducts(arrays);
                }else if(null != arrays&&arrays.size()==0){
                    showEmptyPage(R.id.loading, retryClickListener, marginLevel);
                }
            }

            @Override
            public void onFailure(Context context, String error) {

            }

            @Override
            public void onStart(Context context) {
                // Lowering the flag here re-enables reloadIfIdle whatever the outcome of the request.
                loading = false;
                hideLoadingPage();
            }

            @Override
            public void onTip(String tipMsg) {
                super.onTip(tipMsg);
                // Tip "10002" together with no network connection shows the no-network page; every
                // other tip, or 10002 while connected, shows the generic failed page.
                if (tipMsg.equals("10002") && !NetworkUtil.isNetworkAvailable(ProductMsgActivity.this)) {
                    showNoNetworkPage(R.id.loading, retryClickListener, marginLevel);
                } else {
                    showFailedPage(R.id.loading, retryClickListener, marginLevel);
                }
            }
        });
    }

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the page's refresh button restarts loading; clicks on other views sharing this
            // listener are ignored.
            if (v.getId() == R.id.refresh_btn) {
                showLoadingPage(R.id.loading, marginLevel);
                loadProducts();
            }
        }
    };

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (ProductMsgActivity.this.refreshLayout.isRefreshing()) {
                    ProductMsgActivity.this.refreshLayout.finishRefresh();
                }
                reloadIfIdle();
            }
        };
    }

    private void reloadIfIdle() {
        // Skips the request when one from a previous call is still pending, so repeated callbacks
        // cannot stack requests.
        if (!loading) {
            loading = true;
            loadProducts();
        }
    }

}
