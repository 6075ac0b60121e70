/*
 * Function object returning a fresh PurpleExamineFragment each time it is invoked.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.activity.marketpackage.purpleaccount.PurpleExamineFragment

object PurpleExamineFragmentFactory : () -> PurpleExamineFragment {
    override fun invoke(): PurpleExamineFragment {
        return PurpleExamineFragment()
    }
}
