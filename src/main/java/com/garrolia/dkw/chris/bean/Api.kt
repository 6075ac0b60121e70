/*
 * Holds an UploadData payload with an error message and a string return code.
 */
package com.garrolia.dkw.chris.bean

data class Api(
    val data: UploadData,
    val errorMsg: String,
    val returnCode: String
)
