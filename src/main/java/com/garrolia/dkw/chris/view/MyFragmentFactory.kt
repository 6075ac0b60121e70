package com.garrolia.dkw.chris.view

import com.garrolia.dkw.chris.view.mine.MineFragment

/**
 * Each call goes through MineFragment.createFragment rather than the constructor.
 */
object MyFragmentFactory : () -> MineFragment {
    override fun invoke(): MineFragment {
        return MineFragment.createFragment()
    }
}
