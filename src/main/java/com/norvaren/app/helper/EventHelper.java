/*
 * Single app-wide Otto bus. Objects register and unregister through getHelper(). post always
 * delivers on the main thread: directly when called there, otherwise by forwarding through a
 * main-looper handler.
 */
package com.norvaren.app.helper;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * 全局事件总线（Otto），事件总在主线程分发
 */
public class EventHelper {

    private static final EventHelper helper = new EventHelper();
    /**
     * A Bus built with no arguments enforces the main thread, which is why post forwards calls
     * from other threads.
     */
    private final Bus bus = new Bus();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventHelper getHelper() {
        return helper;
    }

    public void register(Object object) {
        bus.register(object);
    }

    public void unregister(Object object) {
        bus.unregister(object);
    }

    /**
     * 在主线程时直接分发，否则转到主线程
     */
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            // From a background thread, delivery happens later, so post returns before any
            // subscriber runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
