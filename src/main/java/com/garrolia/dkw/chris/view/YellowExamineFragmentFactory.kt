/*
 * Function object returning a fresh YellowExamineFragment each time it is invoked.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.activity.bbs.fragment.YellowExamineFragment

object YellowExamineFragmentFactory : () -> YellowExamineFragment {
    override fun invoke(): YellowExamineFragment {
        return YellowExamineFragment()
    }
}
