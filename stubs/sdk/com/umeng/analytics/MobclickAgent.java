// Stand-in for the Umeng analytics SDK, which is not served. Nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each call as "name" or "name:argument" (a context by its simple class name), so a run
 * can see which analytics calls were made.
 */
public class MobclickAgent {
    private static final List<String> records = new ArrayList<>();

    /**
     * The live record list, oldest first.
     */
    public static List<String> getRecords() {
        return records;
    }

    static void record(String entry) {
        records.add(entry);
    }

    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig");
    }

    public static void openActivityDurationTrack(boolean open) {
        record("openActivityDurationTrack:" + open);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onPageStart(String page) {
        record("onPageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd:" + page);
    }

    public static void onResume(Context context) {
        record("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause:" + context.getClass().getSimpleName());
    }
}
