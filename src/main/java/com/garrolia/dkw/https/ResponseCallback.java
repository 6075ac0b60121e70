/*
 * Base for typed request callbacks. Subclasses must implement start, success and failure, and may
 * override four no-op hooks for codes, details and messages. The constructor records the concrete
 * subclass's type argument in valueType, so code that handles the reply can convert it to that
 * type.
 */
package com.garrolia.dkw.https;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<T> {
    public final Type valueType;

    public Type resolveTypeArgument(Class<?> type) {
        Type superclass = type.getGenericSuperclass();
        if (superclass instanceof Class) {
            // Built raw (new ResponseCallback() {...}): those callers read the value as a String.
            return String.class;
        } else {
            // Takes the first type argument of the direct superclass only; a class declared as
            // extends ResponseCallback<Foo> gives Foo.
            return ((ParameterizedType)superclass).getActualTypeArguments()[0];
        }
    }

    public ResponseCallback() {
        this.valueType = this.resolveTypeArgument(this.getClass());
    }

    public abstract void onStart(Context context);

    public abstract void onSuccess(Context context, T result);

    public abstract void onFailure(Context context, String message);

    public void onTip(String code) {
    }

    public void onDetail(String code, String message) {
    }

    public void onStatus(String code, String message, String url) {
    }

    public void onMessage(Context context, String message) {
    }
}
