/*
 * Function object returning a fresh HomeClassifyNewFragment each time it is invoked.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.activity.bbs.fragment.HomeClassifyNewFragment

object CommunityFragmentFactory : () -> HomeClassifyNewFragment {
    override fun invoke(): HomeClassifyNewFragment = HomeClassifyNewFragment()
}
