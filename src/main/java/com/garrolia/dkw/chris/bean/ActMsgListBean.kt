/*
 * Pairs a list of activity messages with a list of opinion-feedback entries typed as
 * SysMsgitemBean.
 */
package com.garrolia.dkw.chris.bean

data class ActMsgListBean(
        val activityList: List<ActMsgItemBean>,
        val opinionFeedbackList: List<SysMsgitemBean>
)
