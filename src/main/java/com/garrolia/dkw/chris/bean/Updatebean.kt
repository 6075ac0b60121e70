/*
 * Immutable record of eleven string fields; forcedUpdate and popup are stored as strings, not
 * booleans.
 */
package com.garrolia.dkw.chris.bean

data class Updatebean(
    val appType: String,
    val changeDesc: String,
    val changeLog: String,
    val code: String,
    val downloadUrl: String,
    val forcedUpdate: String,
    val md5: String,
    val popup: String,
    val state: String,
    val tag: String,
    val versionNumber: String
)
