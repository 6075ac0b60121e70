/*
 * Binds system message rows. Each row gets a formatted creation time, a reply and a feedback
 * reason, and each is written into its own text view through shared utility helpers.
 */
package com.garrolia.dkw.chris.adapter.mine

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.dkw.R
import com.garrolia.dkw.chris.bean.SysMsgitemBean
import com.garrolia.dkw.util.DateTimeUtil
import com.garrolia.dkw.util.TextViewUtil

class MineMsgAdapter(list: List<SysMsgitemBean>) :
    BaseQuickAdapter<SysMsgitemBean, BaseViewHolder>(R.layout.item_mine_msg, list) {
    /**
     * BaseQuickAdapter calls convert each time a row is bound, including for recycled holders, so
     * bindItem writes all three views on every call.
     */
    override fun convert(helper: BaseViewHolder, item: SysMsgitemBean) {
        bindItem(helper, item)
    }

    private fun bindItem(helper: BaseViewHolder, item: SysMsgitemBean) {
        // An empty createTime skips formatting and clears tv_time.
        if (!TextUtils.isEmpty(item.createTime))
            DateTimeUtil.setFormattedDate(item.createTime, helper.getView(R.id.tv_time), true)
        else
            helper.setText(R.id.tv_time, "")
        // tv_title is resolved through com.garrolia.core.R rather than this module's R.
        TextViewUtil.setTextOrHide(helper.getView(com.garrolia.core.R.id.tv_title), item.reply)
        TextViewUtil.setTextOrHide(helper.getView(R.id.tv_content), item.feedbackReason)
    }
}
