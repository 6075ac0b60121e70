/*
 * Open, empty ViewModel subclass serving as a common parent for view models.
 */
package com.example.chrislib.base

import android.arch.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    //定义基础的封装也可以放在这里
}
