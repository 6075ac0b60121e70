/*
 * Contract between ListDelegate and its host: the host builds the adapter, load-more view and
 * optional layout manager, and receives the refresh and page-load requests that the delegate's
 * gestures trigger.
 */
package com.garrolia.dkw.activity.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garrolia.core.base.ViewHolder;

public interface ListPageCallback<T>{
    /**
     * 创建adapter。让子类自行完成自定义的Adapter装配
     */
    BaseQuickAdapter<T, ViewHolder> createAdapter();

    /**
     * 刷新页面
     */
    void refresh();

    /**
     * Pages start at 1; on load-more the delegate asks for currentPage() + 1.
     */
    void loadPage(int page);

    /**
     * 返回加载更多的View
     */
    LoadMoreView getLoadMoreView();

    /**
     * 返回列表对应的layoutManager，为null时不设置，使用recycleView自己xml中预设的layoutManager
     */
    RecyclerView.LayoutManager getLayoutManager();

    /**
     * 返回没有更多数据时是否显示加载结束的布局
     */
    boolean showLoadEndView();
}
