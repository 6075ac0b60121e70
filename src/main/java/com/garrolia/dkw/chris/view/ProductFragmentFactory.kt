/*
 * Function object returning a fresh HomeLoanProductFragmentNew each time it is invoked.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.activity.loancenter.fragment.HomeLoanProductFragmentNew

object ProductFragmentFactory : () -> HomeLoanProductFragmentNew {
    override fun invoke(): HomeLoanProductFragmentNew {
        return HomeLoanProductFragmentNew()
    }
}
