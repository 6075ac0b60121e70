/*
 * Holds five string fields, all reassignable, with no validation.
 */
package com.garrolia.dkw.chris.bean

data class OppoMarketBean(
    var review: String,
    var appxz: String,
    var version: String,
    var linkPage: String,
    var color: String
)
