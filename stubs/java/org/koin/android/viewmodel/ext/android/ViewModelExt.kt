// Stand-in for Koin 1.x Android ViewModel (org.koin.android.viewmodel.ext.android.viewModel): `by viewModel<T>()` in Activities and Fragments — the owner's ViewModelProvider, whose factory asks Koin.
package org.koin.android.viewmodel.ext.android

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner
import org.koin.standalone.StandAloneContext

inline fun <reified T : ViewModel> LifecycleOwner.viewModel(): Lazy<T> = lazy { getViewModel(this, T::class.java) }

fun <T : ViewModel> getViewModel(owner: LifecycleOwner, type: Class<T>): T {
    val factory = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = modelClass.cast(StandAloneContext.get(modelClass.kotlin))!!
    }
    return ViewModelProvider(owner as ViewModelStoreOwner, factory).get(type)
}
