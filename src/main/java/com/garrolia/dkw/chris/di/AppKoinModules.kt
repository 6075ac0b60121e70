/*
 * Declares the app's Koin dependency graph, from a Retrofit-built RemoteApi through
 * RemoteRepository to the view models, and starts the container with the Android application
 * attached.
 */
package com.garrolia.dkw.chris.di

import android.arch.lifecycle.ViewModel
import com.example.chrislib.di.appModule
import com.garrolia.dkw.application.AppApplication
import com.garrolia.dkw.chris.api.RemoteApi
import com.garrolia.dkw.chris.api.RemoteRepository
import com.garrolia.dkw.chris.viewmodel.home.HomeViewModel
import com.garrolia.dkw.chris.viewmodel.login.CommonViewModel
import com.garrolia.dkw.chris.viewmodel.login.LoginViewModel
import com.garrolia.dkw.chris.viewmodel.main.MainViewModel
import com.garrolia.dkw.chris.viewmodel.mine.MineViewModel
import com.garrolia.dkw.chris.viewmodel.mine.MsgViewModel
import com.garrolia.dkw.chris.viewmodel.product.MerchantDetailViewModel
import com.garrolia.dkw.chris.viewmodel.product.ProductViewModel
import org.koin.android.ext.koin.with
import org.koin.dsl.module.module
import org.koin.standalone.StandAloneContext.startKoin
import retrofit2.Retrofit

private val apiModule = module {
    // Singleton, so every consumer shares one RemoteApi proxy created from the container's
    // Retrofit.
    single { get<Retrofit>().create(RemoteApi::class.java) }
}

private val repositoryModule = module {
    // Singleton; Koin resolves its constructor argument from the parameter's declared type.
    single { RemoteRepository(get()) }
}

private val viewModelModule = module {
    // factory gives a fresh instance on each lookup; bind also registers it under ViewModel so it
    // can be resolved by that supertype.
    factory { MsgViewModel(get()) } bind ViewModel::class
    factory { MineViewModel(get()) } bind ViewModel::class
    factory { ProductViewModel(get()) } bind ViewModel::class
    factory { LoginViewModel(get()) } bind ViewModel::class
    factory { HomeViewModel(get()) } bind ViewModel::class
    factory { MainViewModel(get()) } bind ViewModel::class
    factory { MerchantDetailViewModel(get()) } bind ViewModel::class
    factory { CommonViewModel(get()) } bind ViewModel::class
}


/**
 * Order of this list does not matter to Koin resolution, but every module must be included:
 * apiModule needs a Retrofit instance that none of the modules here declare, so it has to come
 * from appModule.
 */
private val allModules = listOf(appModule, apiModule, repositoryModule, viewModelModule)

fun startKoin(myApplication: AppApplication) {
    // Calls the imported StandAloneContext.startKoin, which takes a list, not this same-named
    // function; with attaches the application as the Android context.
    startKoin(allModules) with myApplication
}
