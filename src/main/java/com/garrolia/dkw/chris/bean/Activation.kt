/*
 * Wraps a single SysParam value as an immutable data class.
 */
package com.garrolia.dkw.chris.bean

data class Activation(
        val sysParam: SysParam
)
