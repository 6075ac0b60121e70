package com.garrolia.dkw.chris.bean

/**
 * Start-up configuration: status is the one-key-login switch (see IsOneKeyLogin), blick and check
 * carry the review flags.
 */
data class GroupInterface(
    val status: Int,
    val blick: Blick?,
    val check: Check
)
