/*
 * Binds each pay-message row of a RecyclerView list: convert casts the untyped item to
 * PayMessageChris and passes it to fillPayMsgItem, which writes the content text and, when a
 * creation time is present, a formatted date into the row's date view.
 */
package com.garrolia.dkw.chris.adapter.mine

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.PayMessageChris
import com.garrolia.dkw.util.DateTimeUtil

class PayMsgAdapterChris(list: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_pay_msg_chris, list) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // The cast throws ClassCastException if the list holds anything other than
        // PayMessageChris.
        fillPayMsgItem(helper, item as PayMessageChris)
    }

    protected fun fillPayMsgItem(helper: BaseViewHolder, item: PayMessageChris) {
        helper.setText(R.id.pm_item_content, item.content)
        val createTimeView = helper.getView<TextView>(R.id.pm_item_date)
        // A null or empty createTime skips formatting and clears the date view.
        if (!TextUtils.isEmpty(item.createTime)) {
            DateTimeUtil.setFormattedDateTime(item.createTime, createTimeView, true)
        } else {
            // Row views are recycled, so without this the date from an earlier item would stay
            // visible.
            createTimeView.text = ""
        }
    }
}
