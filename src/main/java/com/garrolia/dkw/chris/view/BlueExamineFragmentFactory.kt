/*
 * Function object returning a fresh BlueExamineFragment each time it is invoked.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.activity.bbs.fragment.BlueExamineFragment

object BlueExamineFragmentFactory : () -> BlueExamineFragment {
    override fun invoke(): BlueExamineFragment {
        return BlueExamineFragment()
    }
}
