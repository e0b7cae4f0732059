/*
 * Uses the same lazy singleton as SharedPreferencesHelper but over a separate private file,
 * norvaren_keep, that holds booleans. SharedPreferencesHelper.clearAll clears only its own file,
 * so these values remain. Writes use apply.
 */
package com.norvaren.app.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 退出登录也不清除的配置（首次进入、忽略园区、定位许可）
 */
public class SpNotDelUtil {

    private static SpNotDelUtil instance;
    private final SharedPreferences sp;

    private SpNotDelUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("norvaren_keep", Context.MODE_PRIVATE);
    }

    public static synchronized SpNotDelUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpNotDelUtil(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
