/*
 * Binds loan product rows: a name, a recommendation reason, a formatted maximum amount, a product
 * image and a strip of tag labels. The labels come from a comma-separated string and are inflated
 * fresh on each bind after the container is cleared. The row background is picked by position,
 * giving rounded shapes to the first row and the second-to-last row.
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

class MineOrangeLoanAdapter(list: List<ProductBean>) :
    BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_mine_orange_loan_chris, list) {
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
        // Holders are recycled, so without this clear the labels from an earlier item would stay
        // and the new ones would be appended after them.
        helper.getView<LinearLayout>(R.id.ll_label_view).removeAllViews()
        // Only trailing empty pieces are dropped: "a,b," gives [a, b], an empty string gives an
        // empty list, and "a,,b" keeps its middle empty piece as a blank label.
        val labels = item?.lables?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }
        if (!CollectionUtils.isEmpty(labels)) {
            labels?.forEach { label ->
                val labelView: TextView = createLabelView(helper.getView<TextView>(R.id.title).context)
                labelView.text = label
                helper.getView<LinearLayout>(R.id.ll_label_view).addView(labelView)
            }
        }
        // With five items, position 0 gets the top shape, 3 gets the bottom shape, and 1, 2 and 4
        // are plain white. With two items, position 0 also equals itemCount - 2, but the first
        // check wins.
        if (helper.layoutPosition == 0) {
            helper.setBackgroundRes(R.id.item, R.drawable.shape_10dp_white_up)
        } else if (helper.layoutPosition == itemCount - 2) {
            helper.setBackgroundRes(R.id.item, R.drawable.shape_10dp_white_down)
        } else {
            helper.setBackgroundRes(R.id.item, R.color.white_chris)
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
        // For example, 12345.678 becomes "12,345.68" and 5000.0 becomes "5,000"; the separators
        // follow the default locale.
        val df = DecimalFormat("#,###.##")
        return df.format(amount)
    }
}
