/*
 * Koin module that exposes RetrofitHelper.retrofit as one shared instance.
 */
package com.example.chrislib.di

import com.example.chrislib.helper.http.RetrofitHelper
import org.koin.dsl.module.module

/**
 * 提供 Retrofit 单例
 */
val appModule = module {
    single { RetrofitHelper.retrofit }
}
