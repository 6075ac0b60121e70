package com.garrolia.dkw.entity

/**
 * Answer of the public-IP lookup; an empty instance stands for a failed lookup.
 */
data class IPInfo(val data: Data? = null) {
    data class Data(val ip: String? = null)
}
