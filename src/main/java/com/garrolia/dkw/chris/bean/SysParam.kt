/*
 * Holds one system parameter record as immutable values; unlike the feedback bean, createTime is a
 * Long.
 */
package com.garrolia.dkw.chris.bean

data class SysParam (
    val createMan: String,
    val createTime: Long,
    val remark: String,
    val state: Int,
    val sysParamCode: String,
    val sysParamId: String,
    val sysParamName: String,
    val sysParamValue: String)
