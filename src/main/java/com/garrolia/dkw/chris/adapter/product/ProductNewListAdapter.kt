/*
 * Fills each row of the new-product list. convert casts the item to ProductNewBean, and
 * fillProductNewItem loads the logo image, sets the name, chooses a description and shows the
 * maximum loan amount. The description uses the HTML-styled recommendReasonColor first, then the
 * plain recommendReason, and is otherwise cleared so that a recycled row shows no leftover text.
 */
package com.garrolia.dkw.chris.adapter.product

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.chrislib.helper.ImageLoader
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.ProductNewBean
import com.garrolia.dkw.util.TextViewUtil

/**
 * 新产品列表适配器
 */
class ProductNewListAdapter(list: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_product_new_list, list) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        fillProductNewItem(helper, item as ProductNewBean)
    }

    protected fun fillProductNewItem(helper: BaseViewHolder, item: ProductNewBean) {
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.iv_logo).context, item.productImg,
                helper.getView<ImageView>(R.id.iv_logo), R.drawable.imgbg_defalut, R.drawable.imgbg_defalut)
        TextViewUtil.setTextOrHide(helper.getView(R.id.tv_name), item.productName)
        if (!TextUtils.isEmpty(item.recommendReasonColor)) {
            // Html.fromHtml parses the markup in the string, so color tags render as styled text.
            helper.getView<TextView>(R.id.tv_desc).setText(Html.fromHtml(item.recommendReasonColor))
        } else if (!TextUtils.isEmpty(item.recommendReason)) {
            helper.getView<TextView>(R.id.tv_desc).setText(item.recommendReason)
        } else {
            helper.getView<TextView>(R.id.tv_desc).setText("")
        }
        // The prefix and suffix are always added, so this text is never empty; for example,
        // loanRangeMax 5000 gives 最高5000元.
        TextViewUtil.setTextOrHide(helper.getView(R.id.tv_max_limit), "最高" + item.loanRangeMax + "元")
        // The new-badge view is switched off for every row, whatever the item holds.
        TextViewUtil.setVisible(helper.getView(R.id.iv_new), false)
    }

}
