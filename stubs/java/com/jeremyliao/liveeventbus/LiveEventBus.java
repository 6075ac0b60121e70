// Stand-in for LiveEventBus 1.x (com.jeremyliao.liveeventbus.LiveEventBus): keyed LiveData channels; observers get only events posted after they subscribe.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private final Map<String, Observable<Object>> bus = new HashMap<>();

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Observable<Object> observable = bus.get(key);
        if (observable == null) {
            observable = new Observable<>();
            bus.put(key, observable);
        }
        return (Observable<T>) (Observable<?>) observable;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    public static class Observable<T> {
        private final MutableLiveData<Posted<T>> liveData = new MutableLiveData<>();
        private int version;

        public void post(T value) {
            Posted<T> posted;
            synchronized (this) {
                posted = new Posted<>(++version, value);
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(posted);
            } else {
                // postValue keeps only the latest value until the main thread runs, so several
                // posts from a background thread can reach observers as one, unlike LiveEventBus,
                // which hands each value to the main thread separately.
                liveData.postValue(posted);
            }
        }

        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int since;
            synchronized (this) {
                since = version;
            }
            liveData.observe(owner, new Observer<Posted<T>>() {
                @Override
                public void onChanged(@Nullable Posted<T> posted) {
                    if (posted != null && posted.version > since) observer.onChanged(posted.value);
                }
            });
        }
    }

    private static final class Posted<T> {
        final int version;
        final T value;

        Posted(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }
}
