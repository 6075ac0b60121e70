/*
 * A reusable paged-list fragment. It inflates the shared list layout through a ListDelegate, lets
 * the delegate bind the refresh layout, the RecyclerView and the adapter, then copies them into
 * protected fields for subclasses. Subclasses supply each page's request through createPageRequest
 * and the adapter through createAdapter. loadPage subscribes to that request and routes the result
 * by page number: page 1 replaces the list through setData, and later pages append through
 * appendData. Pull-to-refresh and load-more both end in loadPage, so the delegate's page counter
 * and this dispatch must agree that pages start at 1.
 */
package com.garrolia.dkw.activity.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.https.ErrorHandlingObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public abstract class BaseListFragment<T> extends CommonFragment implements ListPageCallback<T> {

    protected BaseQuickAdapter<T, ViewHolder> adapter;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;

    /**
     * Created at field initialisation with this fragment as its callback; its views and adapter
     * exist only after bindViews runs in initContent.
     */
    private ListDelegate<T> delegate = new ListDelegate<>(this);


    /**
     * Set only in onCreateView, and later handed to the delegate so it can find the list views.
     */
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Goes through the overridable createContentView, so a subclass can swap the layout here.
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the inflated hierarchy is attached before the views are looked up.
        initContent(savedInstanceState);
    }

    /**
     * An overriding layout must still contain R.id.refreshLayout and R.id.base_recycler_view,
     * because bindViews looks up both ids unconditionally.
     */
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(delegate.getLayoutId(), container, false);
    }

    public void initContent(@Nullable Bundle savedInstanceState) {
        // Read before binding, so an override must not touch adapter, recyclerView or
        // refreshLayout; they are still null here.
        boolean shouldRefreshPage = shouldRefreshPage();

        // The three protected fields stay null until this call fills them.
        delegate.bindViews(rootView);
        refreshLayout = delegate.getRefreshLayout();
        recyclerView = delegate.getRecyclerView();
        adapter = delegate.getAdapter();

        //需要立即请求时加载第一页
        if (shouldRefreshPage) {
            // The first-page request is started before the subclass hook initViews runs.
            refresh();
        }
        initViews();
        onViewsInitialized();
    }


    /**
     * 视图初始化完成后调用，子类可覆盖此方法
     */
    public void onViewsInitialized() {
    }

    /**
     * 返回是否在视图初始化后立即加载第一页
     */
    public boolean shouldRefreshPage() {
        // The default loads page 1 as soon as the views are bound.
        return true;
    }

    /**
     * 视图初始化后由子类完成自身的初始化
     */
    public abstract void initViews();

    @Override
    public void refresh() {
        // A refresh is simply page 1, which dispatchPageData treats as a replace.
        loadPage(1);
    }

    /**
     * 加载指定页的数据
     *
     * @param page 页号
     */
    @Override
    public void loadPage(int page) {
        // The subclass builds the request; a null request loads nothing.
        subscribePage(page, createPageRequest(page));
    }

    /**
     * 返回指定页数据的请求
     *
     * @param page  当次加载的数据所在页号
     */
    protected abstract Observable<List<T>> createPageRequest(int page);

    /**
     * 处理加载成功的数据情况
     *
     * @param page 当次加载的数据所在页号
     * @param data 当前页加载到的数据
     */
    protected void handlePageData(int page, List<T> data) {
        // A success marks the data valid even when the list is empty; the delegate decides how to
        // show an empty page.
        dispatchPageData(page, data, true);
    }

    /**
     * 处理加载失败的情况
     *
     * @param page  当次加载的数据所在页号
     */
    protected void handlePageFailure(int page) {
        // A failure passes null with dataValid false, so the delegate keeps the current list and
        // page count.
        dispatchPageData(page, null, false);
    }

    private void dispatchPageData(int page, List<T> data, boolean dataValid) {
        // For example, loadPage(1) ends in setData, while loadPage(3) ends in appendData.
        if (page == 1) {
            setData(data, dataValid);
        } else {
            appendData(data, dataValid);
        }
    }

    /**
     * 刷新整个列表数据,在加载最新一页的时候重置缓存的页号，并将数据刷新，refreshLayout停止转圈刷新动画
     */
    public void setData(@Nullable List<T> data, boolean dataValid) {
        // The delegate resets its page counter and replaces the data only when dataValid is true.
        delegate.refreshData(data, dataValid);
    }

    /**
     * 添加数据，数据为空或加载失败时显示对应的加载更多状态
     */
    public void appendData(List<T> data, boolean dataValid) {
        delegate.loadMoreData(data, dataValid);
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        // Returns a new instance on each call; the delegate asks for it once, in bindViews.
        return new SimpleLoadMoreView();
    }

    /**
     * 返回没有更多数据时是否显示加载结束的布局
     */
    @Override
    public boolean showLoadEndView() {
        // The delegate passes the negation to loadMoreEnd, so the default true yields
        // loadMoreEnd(false).
        return true;
    }

    /**
     * 返回列表对应的layoutManager，子类可参考覆盖此方法完成特殊的布局排列,默认为null，表示使用recycleView自己xml中预设的layoutManager
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Null makes bindViews skip setLayoutManager and keep the manager declared in XML.
        return null;
    }

    /**
     * 订阅加载的单页内容，统一交给此处理
     * @param page 当前页数
     * @param observable 单页数据请求结果
     */
    protected void subscribePage(int page, Observable<List<T>> observable) {
        // With no request, neither setData nor appendData runs for this page.
        if (observable == null) {
            return;
        }

        // onNext leads to the success path and onServiceError to the failure path; page is
        // captured for both.
        observable.subscribe(new ErrorHandlingObserver<List<T>>() {

            @Override
            public void onNext(List<T> data) {
                // Each emission dispatches separately, so a request that emits twice for page 2
                // appends twice.
                handlePageData(page, data);
            }

            @Override
            public void onServiceError(int code, String msg) {
                handlePageFailure(page);
            }
        });
    }

}
