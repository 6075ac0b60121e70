/*
 * Data class that holds only a url string.
 */
package com.garrolia.dkw.chris.bean

data class LianDengBean(val url:String)
