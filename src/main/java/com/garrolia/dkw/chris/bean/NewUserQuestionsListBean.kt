/*
 * Pairs one question's name, code and image with its mutable answer options.
 */
package com.garrolia.dkw.chris.bean

data class NewUserQuestionsListBean(
    val answers: MutableList<NewUserQuestionsBean>,
    val id: Int,
    val questionImg: String,
    val questionCode: String,
    val questionName: String,
)
