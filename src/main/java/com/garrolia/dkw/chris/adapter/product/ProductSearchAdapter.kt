/*
 * Binds search results. convert casts each item to ProductBean, and fillProductSearchItem writes
 * the product name into the row.
 */
package com.garrolia.dkw.chris.adapter.product

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.ProductBean

/**
 * 搜索列表适配
 */
class ProductSearchAdapter(list: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_product_search_list, list) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        fillProductSearchItem(helper, item as ProductBean)
    }

    protected fun fillProductSearchItem(helper: BaseViewHolder, item: ProductBean) {
        // An empty name leaves the view as it was, so a recycled row keeps the text set for an
        // earlier item.
        if (!TextUtils.isEmpty(item.productName)) {
            helper.setText(R.id.tv_identity, item.productName)
        }
    }
}
