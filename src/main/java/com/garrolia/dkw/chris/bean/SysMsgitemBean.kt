/*
 * Holds one feedback message record as immutable values, with generated equality, copy and
 * toString.
 */
package com.garrolia.dkw.chris.bean

/**
 * All time fields here are Strings, not numbers.
 */
data class SysMsgitemBean (
    val createTime: String,
    val feedbackPerson: String,
    val feedbackProductId: String,
    val feedbackReason: String,
    val feedbackTime: String,
    val modifyTime: String,
    val opinionFeedbackId: String,
    val praiseNum: Int,
    val readFlag: Int,
    val readNum: Int,
    val state: Int,
    val reply: String)
