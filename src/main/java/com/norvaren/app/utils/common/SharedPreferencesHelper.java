/*
 * Lazily creates one shared wrapper over the private preferences file norvaren_user. Only the
 * first context passed to getInstance matters, and its application context is used. Writes go
 * through apply, which updates memory at once and saves to disk in the background.
 */
package com.norvaren.app.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * 登录相关的配置，退出登录时整体清除；对象以JSON保存
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("norvaren_user", Context.MODE_PRIVATE);
    }

    /**
     * synchronized keeps two threads from creating separate instances on first use.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putInteger(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInteger(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putObject(String key, Object value) {
        sp.edit().putString(key, JSON.toJSONString(value)).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        // A missing key yields null; otherwise the stored JSON is parsed into the requested class,
        // which should match what putObject stored.
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public void clearAll() {
        sp.edit().clear().apply();
    }
}
