/*
 * Describes one answer option; only isSelect can change after construction.
 */
package com.garrolia.dkw.chris.bean

data class NewUserQuestionsBean(
    val answerCode: String,
    val answerValue: String,
    val id: String,
    val questionId: String,
    var isSelect: Boolean
)
