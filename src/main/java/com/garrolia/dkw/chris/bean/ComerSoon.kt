/*
 * Pairs a url with a show flag in one immutable value.
 */
package com.garrolia.dkw.chris.bean

data class ComerSoon(val url:String,
                     val show:Boolean)
