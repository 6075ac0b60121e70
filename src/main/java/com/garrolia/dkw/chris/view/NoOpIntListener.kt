/*
 * PageSelectListener that ignores every selected value; onPageSelect does nothing.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.util.DialogUtils

object NoOpIntListener : DialogUtils.PageSelectListener {
    override fun onPageSelect(value: Int) {
    }
}
