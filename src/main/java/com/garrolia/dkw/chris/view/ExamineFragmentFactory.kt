/*
 * Function object returning a new ExamineFragment on every invocation.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.activity.bbs.fragment.ExamineFragment

object ExamineFragmentFactory : () -> ExamineFragment {
    override fun invoke(): ExamineFragment {
        return ExamineFragment()
    }
}
