/*
 * Immutable record of string fields plus a Long create_time and Int id, isUpload and state.
 */
package com.garrolia.dkw.chris.bean

data class UploadData(
    val config_json: String,
    val create_time: Long,
    val id: Int,
    val isUpload: Int,
    val media_config_id: String,
    val op_name: String,
    val qudao: String,
    val rule_engine_id: String,
    val state: Int
)
