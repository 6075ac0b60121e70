/*
 * Turns any RxJava stream error into a ServicesException that carries a code and a message. It may
 * show that message as a long toast, then passes the code and message to the subclass's
 * onServiceError.
 */
package com.garrolia.dkw.https;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 错误捕获到单独的解析，可手动选择是否显示toast或逻辑处理
 * 将请求过程中用到一些常量错误先捕获到，通过接口回调和处理此常量异常
 *
 * @param <T> 传入的数据类型
 */
public abstract class ErrorHandlingObserver<T> implements Observer<T> {
    /**
     * Never reassigned in the shown code, so every error is toasted before onServiceError runs.
     */
    private boolean showToast = true;//是否全局显示toast

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }


    @Override
    public void onError(Throwable e) {
        LogUtils.d(Log.getStackTraceString(e));
        // Host lookup and connect failures both become code -1002, and timeouts become -1003 with
        // a timeout text. A ServicesException passes through unchanged, and anything else becomes
        // -1.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            handleServicesError(new ServicesException(-1002, ""));
        } else if (e instanceof SocketTimeoutException) {
            handleServicesError(new ServicesException(-1003, "请求网络超时!"));
        } else if (e instanceof ServicesException) {
            handleServicesError((ServicesException) e);
        } else {
            handleServicesError(new ServicesException(-1, ""));
        }
    }

    private void handleServicesError(ServicesException error) {
        if (showToast) {
            ToastUtils.showLong(error.getMsg());
        }
        onServiceError(error.getCode(), error.getMsg());
    }

    public abstract void onServiceError(int code, String message);
}
