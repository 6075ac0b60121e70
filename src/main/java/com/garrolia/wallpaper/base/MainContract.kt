package com.garrolia.wallpaper.base

/** The setup steps of a wallpaper activity, run in order once its layout is set. */
interface MainContract {
    fun initialize() {
        initViews()
        initListeners()
    }

    fun initViews() {}

    fun initListeners() {}

    fun initScreen() {
        initUi()
        onViewReady()
    }

    fun initUi() {}

    fun onViewReady() {}
}
