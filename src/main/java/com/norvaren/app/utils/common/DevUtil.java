/*
 * Gates Android logging on one static flag that initialize sets from the app's FLAG_DEBUGGABLE
 * bit. Other code reads the same flag through isDebug, for example to choose the WeChat app id.
 */
package com.norvaren.app.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 调试日志：只在可调试的包里输出，未初始化时按非调试处理
 */
public class DevUtil {

    private static boolean debug = false;

    public static void initialize(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, which Log would otherwise
        // reject.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String subTag, String msg, Throwable tr) {
        // The message reads subTag, a colon and a space, then msg, followed by the stack trace of
        // tr.
        if (debug) Log.e(tag, subTag + ": " + msg, tr);
    }
}
