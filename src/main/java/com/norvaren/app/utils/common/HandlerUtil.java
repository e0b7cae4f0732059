/*
 * Queues runnables on the main thread, at once or after a delay in milliseconds, through one
 * Handler built on the main looper when the class loads. Because of that looper, callers on any
 * thread get the work run on the main thread.
 */
package com.norvaren.app.utils.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务切到主线程执行
 */
public class HandlerUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
