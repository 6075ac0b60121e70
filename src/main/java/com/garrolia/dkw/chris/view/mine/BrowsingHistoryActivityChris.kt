/*
 * Shows the browsing history as a paged list inside a SmartRefreshLayout, loading each page from
 * ProductViewModel.loadBrowsingHistory with the page number sent as text. The layout's two
 * callbacks drive paging: loadFirstPage resets pageIndex to 0 and replaces the rows, while
 * loadNextPage raises pageIndex and appends rows. Tapping a row opens that product through
 * ProductJumpHelper, and error strings from the view model go to ToastObserver.
 */
package com.garrolia.dkw.chris.view.mine

import android.arch.lifecycle.MutableLiveData
import android.support.v7.widget.RecyclerView
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.RequestObserver
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.adapter.mine.BrowsingHistoryAdapter
import com.garrolia.dkw.chris.bean.ProductBean
import com.garrolia.dkw.chris.helper.ProductJumpHelper
import com.garrolia.dkw.chris.viewmodel.product.ProductViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.koin.android.viewmodel.ext.android.viewModel

class BrowsingHistoryActivityChris : ChrisBaseActivity() {

    private lateinit var mAdapter: BrowsingHistoryAdapter
    /**
     * Holds the page last requested, stepped back when a load-more fails. Only loadFirstPage resets it, and each loadNextPage call
     * raises it by one before its request.
     */
    private var pageIndex = 0
    private val mViewModel by viewModel<ProductViewModel>()

    override fun initViews() {
        observeMessages()
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh(500)
    }

    private fun observeMessages() {
        with(mViewModel) {
            // A fresh MutableLiveData holds no value, so ToastObserver only sees strings posted
            // after this assignment.
            errorData = MutableLiveData()
            errorData.observe(this@BrowsingHistoryActivityChris, ToastObserver)
        }
    }

    override fun initData() {
        setBackTitle("浏览的商户")
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
        // The OnRefreshListener runs loadFirstPage and the OnLoadMoreListener runs loadNextPage.
        // These are the only callers of the two load methods.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener { loadFirstPage() })
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener { loadNextPage() })
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // mAdapter is lateinit, so every load result handler depends on this having run. The list
        // starts with no rows.
        mAdapter = BrowsingHistoryAdapter(ArrayList<ProductBean>())
        findViewById<RecyclerView>(R.id.list_view).adapter = mAdapter
        //下面是设置item的点击事件
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val productBean = baseQuickAdapter.getItem(i) as ProductBean
            // The position is sent 1-based as text: the row at index 0 goes out as "1", and index
            // 4 as "5".
            val position = (i + 1).toString()
            ProductJumpHelper.openProduct(this, productBean.cooperationType, productBean.isDetail, productBean.productId, productBean.productName, productBean.productImg, productBean.productUrl, "浏览商户", position, 0,"")
        }
    }

    private fun loadFirstPage() {
        pageIndex = 0
        // setEnableLoadMore(true) is called before every first-page request. It is the counterpart of the setEnableLoadMore(false)
        // that loadNextPage makes after a short page.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)

        RequestObserver.observe(mViewModel.loadBrowsingHistory(pageIndex.toString()), this)
                .subscribe({
                    Chrisl.log("size == " + it.list.size)
                    // A non-empty first page replaces all current rows. An empty page goes to
                    // showEmptyIfEmpty, which installs the plain empty view.
                    if (it.list.isNotEmpty()) {
                        mAdapter.replaceData(it.list)
                    } else {
                        mAdapter.replaceData(ArrayList())
                        showEmptyIfEmpty(it.list)
                    }
                    // finishRefresh(500) is called on both the success path and the error path, so it runs
                    // however the request ends.
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(500)
                },
                        {
                            Chrisl.log("browsinghistory err == " + it.message)

                            // On failure the rows are cleared and the error empty view is set.
                            resetToEmptyView()
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(500)
                        })
    }

    private fun loadNextPage() {
        // The increment comes before the request: after a refresh, the first load-more asks for
        // "1" and the next for "2".
        pageIndex++

        RequestObserver.observe(mViewModel.loadBrowsingHistory(pageIndex.toString()), this)
                .subscribe({
                    if (it.list.isNotEmpty()) {
                        mAdapter.addData(it.list)
                    }
                    // A page with fewer than 10 rows, including an empty one, leads to setEnableLoadMore(false). A
                    // page of 7 triggers it; a page of 10 does not.
                    if (it.list.isEmpty() || it.list.size < 10) {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
                    }

                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(500)
                },
                        {
                            // On failure the rows already shown stay in place, and only the
                            // message goes to Chrisl.log.
                            Chrisl.log("browsinghistory err == " + it.message)
                            pageIndex--

                            findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(500)
                        })
    }

    private fun resetToEmptyView() {
        mAdapter.replaceData(ArrayList())
        mAdapter.emptyView = UiHelper.createErrorEmptyView(this)
    }

    private fun showEmptyIfEmpty(list: List<ProductBean>) {
        // Does nothing for a non-empty list. Its only caller passes an empty one.
        if (list.isEmpty()) {
            mAdapter.emptyView = UiHelper.createEmptyView(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_browsing_history_chris
    }
}
