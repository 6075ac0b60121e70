/*
 * A home list built on the shared list base class. It inflates its own layout and answers every
 * page request with the home list for the fixed id "1183". It shows the items through a mixed
 * adapter that has banner, menu and goods providers. It also keeps the load-more footer it creates
 * in a field.
 */
package com.example.market.blue.marketpackage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.market.R;
import com.example.market.blue.base.BaseListFragmentMT;
import com.example.market.blue.https.HttpApi;
import com.example.market.blue.marketpackage.adapter.provider.HomeBannerProvider;
import com.example.market.blue.marketpackage.adapter.provider.HomeGoodsProvider;
import com.example.market.blue.marketpackage.adapter.provider.HomeMenuProvider;
import com.garrolia.dkw.widget.LoadMoreFooterView;
import com.garrolia.core.base.BaseMixAdapter;
import com.garrolia.core.base.ViewHolder;

import io.reactivex.Observable;

import java.util.List;

public class HomeFragmentMT extends BaseListFragmentMT<Object> {

	private LoadMoreFooterView loadMoreView;

	@Override
	public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_mt, container, false);
	}

	@Override
	protected Observable<List<Object>> requestPage(int page) {
		// The page argument is ignored, so every page number sends the same request.
		return HttpApi.getHomeList(getActivity(), "1183");
	}

	@Override
	public void onDataLoaded() {

	}

	@Override
	public BaseQuickAdapter<Object, ViewHolder> createAdapter() {
		// Three providers are registered on one mixed adapter, in the order banner, menu, goods.
		BaseMixAdapter<Object> adapter = new BaseMixAdapter<>();
		adapter.addProvider(new HomeBannerProvider());
		adapter.addProvider(new HomeMenuProvider());
		adapter.addProvider(new HomeGoodsProvider());
		return adapter;
	}

	@Override
	public LoadMoreView createLoadMoreView() {
		// The footer is kept in a field as well as being returned to the base class.
		loadMoreView = new LoadMoreFooterView();
		return loadMoreView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
