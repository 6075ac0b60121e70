/*
 * Lists the current account's loan products from getMyLoanProducts with loanType "1" and queryType
 * "2", shown in a pull-to-refresh ListView through HaveLoanAdapter. The root view is inflated once
 * and cached, so the first load runs only on the first onCreateView. Later loads come from
 * pull-to-refresh, the overlay's retry button, and every time the fragment becomes visible. Each
 * request asks for page "1" with pageSize "1000" and replaces the adapter's items, so the whole
 * list is reloaded every time. noData records whether the last result was empty, so a reload on
 * becoming visible shows the loading overlay first.
 */
package com.garrolia.dkw.activity.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.HaveLoanAdapter;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 已点击申请的界面
 */
public class HaveLoanFragment extends CommonFragment {
	/**
	 * Mirrors the latest visibility hint; it is written in setUserVisibleHint.
	 */
	protected boolean visibleToUser;
	private View rootView;
	private SmartRefreshLayout refreshLayout;
	private ListView listView;
	private HaveLoanAdapter adapter;
	/**
	 * currentPage and totalPage hold the server's paging strings from the last successful
	 * response; request parameters do not read them.
	 */
	private String currentPage ="1";
	private String totalPage;
	private boolean noData;


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Returning the cached view on later calls keeps the list and adapter, and skips a second
		// initial load.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_product_history,null);
			initViews();
			loadFirstPage();
		}
		return rootView;
	}

	private void initViews(){
		refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pullToRefreshListView);
		listView = (ListView) rootView.findViewById(R.id.have_loan_list_view);

		refreshLayout.setOnRefreshListener(createRefreshListener());
		// The adapter gets the ListView plus the reached and deleted callbacks defined below.
		adapter = new HaveLoanAdapter(getActivity(), listView,createItemReachedListener(),createItemDeletedListener());
		listView.setAdapter(adapter);
	}
	
	/**
	 * Shows the loading overlay before the request; onStart hides it again once the callback
	 * starts.
	 */
	private void loadFirstPage() {
		showLoadingPageAt(R.id.loading_lin,1);
		requestLoanList(true,"1");
	}
	
	/**
	 * Every caller passes refresh true and page "1", and the body sends page "1" with pageSize
	 * "1000" whatever the arguments are.
	 */
	private void requestLoanList(final boolean refresh, String page) {
		Map<String, String> params = new HashMap<String,String>();
		params.put("loanType", "1");
		params.put("queryType", "2");
		params.put("accountId", UserSession2.UserAccount.accountId);
		params.put("page", "1");
		if (refresh){
			params.put("pageSize", "1000");
		}else{
			params.put("pageSize", "1000");
		}
		
		ApiClient.getMyLoanProducts(getActivity(), params, new ResponseCallback<LoanProductListBean>() {
			@Override
			public void onSuccess(Context context, LoanProductListBean response) {

				if (response!=null){
					// The paging fields are updated even when the returned list is empty.
					currentPage = response.currentPage;
					totalPage = response.totalPage;
				}

				// A non-empty list replaces the items on refresh or is appended otherwise.
				if (response != null && response.list != null && response.list.size() != 0) {
					noData = false;
					if (refresh) {
						adapter.replaceItems(response.list);
					}else {
						adapter.addItems(response.list);
					}
				} else {
					// A null response, a null list or an empty list all clear the adapter, and the
					// empty overlay with retry appears only if the adapter then reports a count of
					// 0.
					if (adapter!=null){
						adapter.clearItems();
					}
					if (adapter!=null && adapter.getCount() == 0){
						noData = true;
						showEmptyPage(R.id.loading_lin,retryListener,1);
					}
				}
			}

			@Override
			public void onFailure(Context context, String errMsg) {

			}
			@Override
			public void onStart(Context context) {
				hideLoadingPage();

			}
			@Override
			public void onTip(String errMsg) {
				super.onTip(errMsg);
				// When errMsg is exactly "10002" and the device has no network, the no-network
				// overlay appears; any other tip shows the failed overlay. Both overlays retry
				// through loadFirstPage.
				if (errMsg.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())){
					showNoNetworkPage(R.id.loading_lin ,retryListener,1);
				} else {
					showFailedPage(R.id.loading_lin, retryListener,1);
				}
			}
		});
	}

	View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.refresh_btn) {
				loadFirstPage();
			}
		}
	};

	private OnRefreshListener createRefreshListener(){
		return new OnRefreshListener(){
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				//自动加载是阻止刷新
				if (HaveLoanFragment.this.refreshLayout.isRefreshing()){
					HaveLoanFragment.this.refreshLayout.finishRefresh();
				}
				requestLoanList(true,"1");

			}
		};
	}
	public HaveLoanAdapter.OnItemReachedListener createItemReachedListener() {
		return new HaveLoanAdapter.OnItemReachedListener() {
			@Override
			public void onItemReached(Integer position) {

			}
		};
	}

	public HaveLoanAdapter.OnItemDeletedListener createItemDeletedListener() {
		return new HaveLoanAdapter.OnItemDeletedListener() {
			@Override
			public void onItemDeleted() {
				// The empty overlay appears when the adapter reports exactly one item at the
				// moment of the callback.
				if (adapter.getCount() == 1){
					noData = true;
					showEmptyPage(R.id.loading_lin,retryListener,1);
				}
			}
		};
	}
	/**
	 * 界面可见时发起数据请求
	 *
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super stores it; each change to visible triggers a reload.
		if (getUserVisibleHint()) {
			visibleToUser = true;
			reloadOnVisible();
		} else {
			visibleToUser = false;
		}
	}
	protected void reloadOnVisible() {
		//上一个页面无数据的情况下，请求数据
		if (noData){
			showLoadingPageAt(R.id.loading_lin,1);
		}
		requestLoanList(true,"1");
	}
}
