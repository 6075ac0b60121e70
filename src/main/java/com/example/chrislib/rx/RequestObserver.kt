/*
 * Kotlin extensions and a delegating object for Rx requests. async moves subscription onto the io
 * scheduler, delays emission by the given milliseconds, and delivers results on the Android main
 * thread. bindLifeCycle wraps a Single or Flowable with AutoDispose, so the subscription is
 * disposed at the owner's ON_DESTROY. Callers chain async first and bind last, then call subscribe
 * on the returned proxy.
 */
package com.example.chrislib.rx

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * 异步请求
 *
 * 自定义时间
 * @param delay 可选参数，默认为0，即 没有延时 需要有设置 单位ms
 */
fun <T> Single<T>.async(delay: Long = 0): Single<T> =
    this//设置运行时机
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        //延迟时长
        .delay(delay, TimeUnit.MILLISECONDS)
        //订阅者运行时机
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())


/**
 * 绑定到Lifecycle的 ON_DESTROY 事件之上，届时取消订阅
 */
fun <T> Single<T>.bindLifeCycle(owner: LifecycleOwner): SingleSubscribeProxy<T> =
    this.`as`(AutoDispose.autoDisposable<T>(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))

/**
 * Flowable version of the same binding; there is no async step here, so threading is left to the
 * caller.
 */
fun <T> Flowable<T>.bindLifeCycle(owner: LifecycleOwner): FlowableSubscribeProxy<T> =
    this.`as`(AutoDispose.autoDisposable<T>(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))

fun Activity.getCompactColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

/**
 * The functions above in the form screens and view models call them.
 */
object RequestObserver {
    /** async() */
    fun <T> observe(single: Single<T>): Single<T> = single.async()

    /** async() bound to the owner's lifecycle */
    fun <T> observe(single: Single<T>, owner: LifecycleOwner): SingleSubscribeProxy<T> =
        single.async().bindLifeCycle(owner)

    // Binds without async, so the Single keeps whatever schedulers it already has.
    fun <T> bindLifecycle(single: Single<T>, owner: LifecycleOwner): SingleSubscribeProxy<T> =
        single.bindLifeCycle(owner)

    fun <T> bindLifecycle(flowable: Flowable<T>, owner: LifecycleOwner): FlowableSubscribeProxy<T> =
        flowable.bindLifeCycle(owner)

    // Resolves the color through ContextCompat, which picks the right platform call for the
    // running API level.
    fun getColorCompat(activity: Activity, @ColorRes colorRes: Int): Int = activity.getCompactColor(colorRes)
}
