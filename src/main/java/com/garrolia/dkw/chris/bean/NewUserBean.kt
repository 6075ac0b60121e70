/*
 * Holds integer flags, several reassignable after construction, plus a mutable list of question
 * groups.
 */
package com.garrolia.dkw.chris.bean

data class NewUserBean(
    val verfityEle: Int,
    val recommendUrl: String,
    var hasLabel: Int,
    var verfityShow: Int,
    var skipThreeIPage: Int,
    var isAnswer: Int,
    val answer: String,
    val questions: MutableList<NewUserQuestionsListBean>
)
