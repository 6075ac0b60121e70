/*
 * Function object returning a new HomeNewFragment on every invocation.
 */
package com.garrolia.dkw.chris.view

import com.garrolia.dkw.views.fragment.HomeNewFragment

object HomeFragmentFactory : () -> HomeNewFragment {
    override fun invoke(): HomeNewFragment {
        return HomeNewFragment()
    }
}
