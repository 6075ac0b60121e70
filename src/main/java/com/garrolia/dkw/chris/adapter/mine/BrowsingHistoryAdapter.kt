/*
 * Binds browsing-history product rows: logo, name, description, maximum loan amount and a new
 * badge. The logo falls back to a default drawable when productImg is empty. The description takes
 * the first non-empty source among the colored HTML text and the plain reason.
 */
package com.garrolia.dkw.chris.adapter.mine

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.chrislib.helper.ImageLoader
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.ProductBean
import com.garrolia.dkw.util.TextViewUtil

/**
 * 浏览记录
 */
class BrowsingHistoryAdapter(list: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_browsing_history_chris,list) {

    override fun convert(helper: BaseViewHolder?, item: ProductBean?) {
        bindProduct(helper,item)
    }

    protected fun  bindProduct(helper: BaseViewHolder?, item: ProductBean?){
        if (!TextUtils.isEmpty(item!!.productImg)) {
            ImageLoader.loadImage(
                helper!!.getView<ImageView>(R.id.iv_logo).context, item!!.productImg, helper!!.getView<ImageView>(
                    R.id.iv_logo
                ), R.drawable.imgbg_defalut, R.drawable.imgbg_defalut
            )
        } else {
            helper!!.getView<ImageView>(R.id.iv_logo).setImageResource(R.drawable.imgbg_defalut)
        }

        TextViewUtil.setTextOrHide(helper!!.getView<TextView>(R.id.tv_name), item!!.productName)

        // Order matters: recommendReasonColor wins over recommendReason and is parsed as HTML;
        // with neither, the text is set to empty so a recycled row drops its old description.
        if (!TextUtils.isEmpty(item!!.recommendReasonColor)) {
            helper!!.getView<TextView>(R.id.tv_desc).text =
                Html.fromHtml(item!!.recommendReasonColor)
        } else if (!TextUtils.isEmpty(item!!.recommendReason)) {
            helper!!.getView<TextView>(R.id.tv_desc).text = item!!.recommendReason
        } else {
            helper!!.getView<TextView>(R.id.tv_desc).text = ""
        }

        // The label is built by concatenation; for example, loanRangeMax 5000 gives 最高5000元.
        TextViewUtil.setTextOrHide(
            helper!!.getView<View>(R.id.tv_max_limit) as TextView,
            "最高" + item!!.loanRangeMax + "元"
        )

        // The badge is passed false on every bind, whatever the product.
        TextViewUtil.setVisible(
            helper!!.getView<View>(R.id.iv_new),
            false
        )
    }
}
