/*
 * A lifecycle observer that is also a CoroutineScope. On destroy, it cancels its own job and
 * removes itself from the owner's lifecycle.
 */
package com.mg.extenstions

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class LifecycleJob : DefaultLifecycleObserver, CoroutineScope {

    private var job: CompletableJob = Job()
    /**
     * Must be assigned before the scope is used, since reading a lateinit before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var coroutineContext: CoroutineContext

    override fun onDestroy(owner: LifecycleOwner) {
        job.cancel()
        owner.lifecycle.removeObserver(this)
    }
}
