/*
 * Returns a coroutine context made of the given dispatcher plus a new Job. That Job is cancelled
 * when the owner's lifecycle is destroyed, which ends any coroutines launched with the context.
 */
package com.mg.extenstions

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

fun LifecycleOwner.lifecycleCoroutine(dispatcher: CoroutineDispatcher): CoroutineContext {
    val job = Job()
    val context = dispatcher + job
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            job.cancel()
            lifecycle.removeObserver(this)
        }
    })
    return context
}
