/*
 * Binds loan product rows on a light grey card: a name, a reason, a formatted maximum amount, an
 * image and tag labels split from a comma-separated string. The label container is emptied and
 * refilled on each bind. The first row and the second-to-last row get rounded top and bottom
 * shapes; every other row gets a flat colour.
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

class MineYellowLoanAdapter(list: List<ProductBean>) :
    BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_mine_yellow_loan_chris, list) {
    override fun convert(helper: BaseViewHolder, item: ProductBean) {
        bindItem(helper, item)
    }

    private fun bindItem(helper: BaseViewHolder, item: ProductBean) {
        helper.setText(R.id.name, item?.productName)
        helper.setText(R.id.title, item?.recommendReason)
        helper.setText(R.id.price, formatPrice(item?.loanRangeMax))
        ImageLoader.loadImage(
            helper.getView<ImageView>(R.id.img).context,
            item!!.productImg,
            helper.getView<ImageView>(R.id.img)
        )
        // A recycled holder still carries the previous item's labels, so they are removed before
        // the new ones are added.
        helper.getView<LinearLayout>(R.id.ll_label_view).removeAllViews()
        // Trailing empty pieces are dropped, so "fast,low," yields two labels and "" yields none.
        // An empty piece in the middle still becomes a label.
        val labels = item?.lables?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }
        if (!CollectionUtils.isEmpty(labels)) {
            labels?.forEach { label ->
                val labelView: TextView = createLabelView(helper.getView<TextView>(R.id.title).context)
                labelView.text = label
                helper.getView<LinearLayout>(R.id.ll_label_view).addView(labelView)
            }
        }
        // With four items, position 0 gets the top shape, 2 gets the bottom shape, and 1 and 3 get
        // the flat colour. With one item, itemCount - 2 is -1 and never matches.
        if (helper.layoutPosition == 0) {
            helper.setBackgroundRes(R.id.item, R.drawable.shape_raduis_10_fafafa_up)
        } else if (helper.layoutPosition == itemCount - 2) {
            helper.setBackgroundRes(R.id.item, R.drawable.shape_raduis_10_fafafa_down)
        } else {
            helper.setBackgroundRes(R.id.item, R.color.color_fafafa)
        }

    }

    /**
     * 创建标签view
     */
    private fun createLabelView(context: Context?): TextView {
        val labelView: TextView =
            View.inflate(context, R.layout.home_recycler_item_product_label3, null) as TextView
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.leftMargin = SizeUtils.dp2px(6f)
        labelView.layoutParams = lp
        return labelView
    }

    /**
     * Null or unparsable input is caught and turned into an empty string rather than thrown to the
     * caller.
     */
    private fun formatPrice(priceStr: String?): String {
        try {
            val value = priceStr!!.toDouble()
            return formatAmount(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun formatAmount(amount: Double): String {
        // Up to two decimals with grouping: 2500.5 gives "2,500.5" and 1000000.0 gives
        // "1,000,000".
        val df = DecimalFormat("#,###.##")
        return df.format(amount)
    }
}
