/*
 * Scans the process list that ActivityManager reports and returns the name of the first entry
 * whose pid matches.
 */
package com.norvaren.app.utils.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统相关工具
 */
public class OsUtils {

    /**
     * 进程名，找不到时返回null
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated the same as no match.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
