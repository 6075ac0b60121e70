/*
 * Shows a pull-to-refresh list of products loaded through ProductViewModel and opens the tapped
 * product. initViews starts an automatic refresh, and the listener registered in initData turns
 * each refresh into requestProducts. Success replaces the adapter rows and sets an empty view when
 * the list is empty; failure clears the rows and sets an error view. requestProducts uses
 * mAdapter, which setupList creates, so initData must have run before the first refresh completes.
 */
package com.garrolia.dkw.chris.view.product

import com.app.commonlibrary.utils.ClickUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.chrislib.base.ChrisBaseActivity
import com.example.chrislib.helper.UiHelper
import com.example.chrislib.helper.log.Chrisl
import com.example.chrislib.rx.bindLifeCycle
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.adapter.product.ProductNewListAdapter
import com.garrolia.dkw.chris.bean.ProductNewBean
import com.garrolia.dkw.chris.helper.ProductJumpHelper
import com.garrolia.dkw.chris.viewmodel.product.ProductViewModel
import com.garrolia.dkw.util.SensorsTracker
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_product_new_list.*
import org.koin.android.viewmodel.ext.android.viewModel

class ProductNewListActivity : ChrisBaseActivity() {

    private lateinit var mAdapter: ProductNewListAdapter

    private val mViewModel by viewModel<ProductViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_product_new_list
    }

    override fun initViews() {
        // Starts the first load after a 500 ms delay, with no user pull needed.
        smart_refresh.autoRefresh(500)
    }

    override fun initData() {

        setBackTitle("放水新口子")

        smart_refresh.setEnableRefresh(true)
        // Each refresh replaces the whole list, so there is no paging.
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestProducts()
            }
        })
        setupList()
    }

    private fun setupList() {

        mAdapter = ProductNewListAdapter(mutableListOf())

        list_view.adapter = mAdapter

        // The adapter holds only ProductNewBean rows, so the cast on the tapped position is
        // expected to hold.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
            jumpToProduct(baseQuickAdapter.getItem(position) as ProductNewBean)

        }

    }

    private fun jumpToProduct(bean: ProductNewBean) {
        // Ignores taps that ClickUtil treats as too fast, so one product is not opened twice.
        if (ClickUtil.isFastClick()) {
            return
        }

        SensorsTracker.trackFangShuiClick(bean.productName)


        // The page title is reused as the source label, and the trailing arguments are fixed.
        ProductJumpHelper.openProduct(this@ProductNewListActivity, bean.cooperationType, bean.isDetail, bean.productId, bean.productName, bean.productImg, bean.productUrl, "放水新口子", "", 0, "")
    }

    private fun requestProducts() {

        // The subscription is bound to this activity's lifecycle, and both query values are
        // constants.
        mViewModel.loadNewProducts(queryType = "3", lastOnlineTime = "2018-01-01 00:00:00").bindLifeCycle(this@ProductNewListActivity).subscribe(Consumer {
            mAdapter.replaceData(it)
            updateEmptyState(it)
            smart_refresh.finishRefresh(500)
        }, Consumer {
            Chrisl.log("PayMsgActivity err == " + it.message)

            showErrorView()

            smart_refresh.finishRefresh(500)
        })
    }


    /**
     *显示要加载错误信息提示窗
     */
    private fun showErrorView() {
        // Removes the old rows so that the error view can appear in their place.
        mAdapter.replaceData(mutableListOf<ProductNewBean>())

        mAdapter.setEmptyView(UiHelper.createErrorEmptyView(this@ProductNewListActivity))


    }

    private fun updateEmptyState(list: List<ProductNewBean>) {
        // A non-empty list leaves the current empty view as it is.
        if (list.isEmpty()) {
            mAdapter.setEmptyView(UiHelper.createEmptyView(this@ProductNewListActivity))
        }
    }

}
