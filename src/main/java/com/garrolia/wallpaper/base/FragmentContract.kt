/*
 * Gathers no-op setup hooks into three fixed sequences. initFragment, initPage and
 * EventBusHelper.initDetailPage each run their hooks in a set order, so an implementer overrides
 * only the steps it needs.
 */
package com.garrolia.wallpaper.base

/** The setup steps of a wallpaper page, run in order once its view exists. */
interface FragmentContract {
    fun initFragment() {
        initViews()
        initListeners()
        refreshData()
    }

    fun initViews() {}

    fun initListeners() {}

    fun refreshData() {}

    fun onDataError() {}

    fun reload() {}

    fun initPage() {
        parseIntent()
        initView()
        bindListeners()
        loadData()
    }

    fun parseIntent() {}

    fun initView() {}

    fun bindListeners() {}

    fun loadData() {}

    fun readIntentInfo() {}

    fun setClickListeners() {}

    fun checkCollected() {}

    object EventBusHelper {
        /**
         * initView is shared with initPage, so an override of it runs in both sequences.
         */
        fun initDetailPage(page: FragmentContract) {
            page.readIntentInfo()
            page.initView()
            page.setClickListeners()
            page.checkCollected()
        }
    }
}
