/*
 * Bridges the HTTP callback into an RxJava ObservableEmitter. A parsed success object is emitted
 * with onNext, and a server error code and message become a ServicesException sent through
 * onError.
 */
package com.garrolia.dkw.https;

import android.content.Context;

import io.reactivex.ObservableEmitter;

/**
 * 自动解析的观察者。将onSuccess传入的对象继续做为Observable的onNext参数继续向下层传送至观察者。
 *
 * @param <T> 传入的数据类型
 */
public abstract class ObserverAdapter<T> extends DefaultHttpCallback<T> {

    private ObservableEmitter<T> observer;

    public ObserverAdapter(ObservableEmitter<T> observer) {
        this.observer = observer;
    }


    @Override
    public void onSuccess(Context context, T object) {
        observer.onNext(object);
    }

    /**
     * 将错误码和消息包装为服务器异常，通过口发送至观察者。
     *
     * @param code    对应type为 {@link String} 的错误码
     * @param message 对应type为 {@link String} 的错误信息
     */
    @Override
    public void onDetail(String code, String message) {
        // Integer.valueOf needs a decimal string: "404" becomes 404, while a code such as "E1"
        // throws NumberFormatException here instead of reaching the emitter.
        observer.onError(new ServicesException(Integer.valueOf(code), message));
    }

    @Override
    public void onStart(Context context) {
        observer.onComplete();
    }

    @Override
    public void onFailure(Context context, String message) {
    }

}
