package com.example.chrislib.rx

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import com.uber.autodispose.a_2
import com.uber.autodispose.j
import com.uber.autodispose.n
import io.reactivex.e_2
import io.reactivex.u
import java.util.concurrent.TimeUnit

/**
 * 异步请求
 *
 * 自定义时间
 * @param delay 可选参数，默认为0，即 没有延时 需要有设置 单位ms
 */
fun <T> u<T>.async(delay: Long = 0): u<T> =
    this//设置运行时机
        .b(io.reactivex.d.a.b())
        //延迟时长
        .b(delay, TimeUnit.MILLISECONDS)
        //订阅者运行时机
        .a(io.reactivex.android.b.a.a())


/**
 * 绑定到Lifecycle的 ON_DESTROY 事件之上，届时取消订阅
 */
fun <T> u<T>.bindLifeCycle(owner: LifecycleOwner): n<T> =
    this.`as`(a_2.a<T>(com.uber.autodispose.android.lifecycle.a.a(owner, Lifecycle.Event.ON_DESTROY)))

/**
 * Same as the function above, for the other stream type: the subscription is cancelled when the
 * owner reaches ON_DESTROY.
 */
fun <T> e_2<T>.bindLifeCycle(owner: LifecycleOwner): j<T> =
    this.`as`(a_2.a<T>(com.uber.autodispose.android.lifecycle.a.a(owner, Lifecycle.Event.ON_DESTROY)))

/**
 * ContextCompat resolves the color the same way on every API level, not only on newer ones.
 */
fun Activity.getCompactColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)
