package com.garrolia.dkw.chris.bean

/**
 * Because cooperation is an Array, the generated equals and hashCode compare it by reference, not
 * by contents.
 */
data class AboutUsBean(
        val copyright: String,
        val companyInfo: String,
        val cooperation: Array<String>
)
