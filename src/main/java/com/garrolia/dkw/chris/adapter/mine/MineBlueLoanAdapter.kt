/*
 * Binds product rows with a name, reason, formatted maximum amount, image and a row of tag views
 * built from the comma-separated lables field. Tag views are inflated on each bind and added to
 * ll_label_view after it is cleared. formatPrice turns the amount string into a grouped number, or
 * into an empty string when it cannot be parsed.
 */
package com.garrolia.dkw.chris.adapter.mine

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.chrislib.helper.ImageLoader
import com.garrolia.core.util.CollectionUtils
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.ProductBean
import java.text.DecimalFormat
import java.util.Arrays

class MineBlueLoanAdapter(list: MutableList<ProductBean>) : BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_mine_blue_loan_chris,list) {

    override fun convert(helper: BaseViewHolder?, item: ProductBean?) {
        bindProduct(helper,item)
    }

    protected fun  bindProduct(helper: BaseViewHolder?, item: ProductBean?){
        helper!!.setText(R.id.name, item!!.productName)
        helper!!.setText(R.id.title, item!!.recommendReason)
        helper!!.setText(R.id.price, formatPrice(item!!.loanRangeMax))
        ImageLoader.loadImage(helper!!.getView<ImageView>(R.id.img).context,item!!.productImg,helper!!.getView(R.id.img) )

        // Clearing first stops tags from a recycled row's earlier product from piling up.
        helper!!.getView<LinearLayout>(R.id.ll_label_view).removeAllViews()
        // Trailing empty pieces are dropped: "a,b," gives [a, b], and an empty lables gives no
        // tags.
        val mLableTags = Arrays.asList(*item!!.lables.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray())
        if (!CollectionUtils.isEmpty(mLableTags)) {//标签
            for( tag in mLableTags){
                val tvTag = createLabelView(helper!!.getView<TextView>(R.id.title).context)
                tvTag.text = tag
                helper!!.getView<LinearLayout>(R.id.ll_label_view)!!.addView(tvTag)
            }
        }
    }

    private fun createLabelView(context: Context): TextView {
        // Inflated with no parent, so layout params are built here; leftMargin is 6dp converted to
        // pixels.
        val tvTag = View.inflate(context, R.layout.home_recycler_item_product_label3, null) as TextView

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )

        layoutParams.leftMargin = SizeUtils.dp2px(6f)
        tvTag.layoutParams = layoutParams

        return tvTag
    }

    private fun formatPrice(str: String): String {
        try {
            // Any parse failure, such as non-numeric text, is caught and yields an empty price.
            return formatPrice(str.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    private fun formatPrice(money: Double): String {
        // Groups thousands in the default locale and keeps at most two decimals: 12345.678 gives
        // 12,345.68 and 5000 gives 5,000.
        val df = DecimalFormat("#,###.##")
        return df.format(money)
    }
}
