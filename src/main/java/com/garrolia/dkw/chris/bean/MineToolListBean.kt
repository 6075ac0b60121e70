/*
 * Wraps the tools list of MineToolBean entries in a single read-only property.
 */
package com.garrolia.dkw.chris.bean

data class MineToolListBean (
    val tools: List<MineToolBean>
)
