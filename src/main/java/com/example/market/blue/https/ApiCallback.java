/*
 * Base for request callbacks. The constructor reads the type argument of the concrete subclass
 * into dataType. A caller therefore writes an anonymous subclass such as new
 * ApiCallback<List<GoodsEntity>>() {...}, and dataType becomes List<GoodsEntity>. onStart,
 * onSuccess and onFailure must be implemented, while the message and error hooks do nothing unless
 * overridden.
 */
package com.example.market.blue.https;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 接口回调封装，构造时从子类的泛型参数解析出返回数据的类型。
 */
public abstract class ApiCallback<T> {
    public final Type dataType;

    public ApiCallback() {
        dataType = resolveTypeArgument(getClass());
    }

    /**
     * Only the immediate generic superclass is examined. A subclass that extends ApiCallback
     * without a type argument has a plain Class there, so construction throws the runtime
     * exception.
     */
    public Type resolveTypeArgument(Class<?> subClass) {
        Type superClass = subClass.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        return parameterized.getActualTypeArguments()[0];
    }

    public abstract void onStart(Context context);

    public abstract void onSuccess(Context context,T response);

    public abstract void onFailure(Context context,String res);

    public void onMessage(String message) {
    }

    public void onError(String message) {
    }

    public void onDetailMessage(String code, String message) {
    }

    public void onExtraMessage(String code, String message, String extra) {
    }

    public void onError(Context context, String message)

    {
    }
}
