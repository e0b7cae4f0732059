/*
 * Runs uploads on an IntentService so they can finish after the screen that asked for them has
 * closed. Callers use the two static starters, which send an explicit intent tagged with an
 * action. onHandleIntent branches on that action on the service's worker thread and sends either
 * the passed location or a list of installed packages as JSON. The location branch also copies
 * longitude and latitude into PhoneInfoUtil's shared static fields, and any exception in either
 * branch is caught and only logged through DevUtil.
 */
package com.norvaren.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.model.UserLocation;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.PhoneInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面关闭后也要完成的上传：位置、已安装的应用
 */
public class LongTimeService extends IntentService {

    private static final String TAG = "LongTimeService";
    private static final String ACTION_UPLOAD_LOCATION = "com.norvaren.app.service.action.UPLOAD_LOCATION";
    private static final String ACTION_UPLOAD_APPS = "com.norvaren.app.service.action.UPLOAD_APPS";
    /**
     * Key for the location extra; startUploadLocation writes it and onHandleIntent reads it back
     * with getParcelableExtra, so both must use this constant.
     */
    private static final String EXTRA_LOCATION = "com.norvaren.app.service.extra.LOCATION";

    public LongTimeService() {
        // The name is given to the worker thread that IntentService creates.
        super("LongTimeService");
    }

    public static void startUploadLocation(Context context, UserLocation userLocation) {
        Intent intent = new Intent(context, LongTimeService.class);
        intent.setAction(ACTION_UPLOAD_LOCATION);
        intent.putExtra(EXTRA_LOCATION, userLocation);
        context.startService(intent);
    }

    public static void startUploadApps(Context context) {
        Intent intent = new Intent(context, LongTimeService.class);
        intent.setAction(ACTION_UPLOAD_APPS);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            if (ACTION_UPLOAD_LOCATION.equals(intent.getAction())) {
                UserLocation location = intent.getParcelableExtra(EXTRA_LOCATION);
                // These fields are written before the upload, so they hold the new position even
                // when the request fails.
                PhoneInfoUtil.lng = String.valueOf(location.getLongitude());
                PhoneInfoUtil.lat = String.valueOf(location.getLatitude());
                // execute() is called directly because onHandleIntent already runs off the main
                // thread, and IntentService handles queued intents one at a time.
                ApiClient.getCommonApi().addLocation(JSON.toJSONString(location)).execute();
            } else if (ACTION_UPLOAD_APPS.equals(intent.getAction())) {
                ApiClient.getCommonApi().addAppinfo(JSON.toJSONString(getApps())).execute();
            }
        } catch (Exception e) {
            DevUtil.e(TAG, TAG, intent.getAction(), e);
        }
    }

    private List<Map<String, String>> getApps() {
        PackageManager pm = getPackageManager();
        List<Map<String, String>> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            Map<String, String> app = new HashMap<>();
            app.put("packageName", info.packageName);
            // A package without ApplicationInfo gets an empty name instead of a label lookup.
            app.put("appName", String.valueOf(info.applicationInfo == null ? "" : pm.getApplicationLabel(info.applicationInfo)));
            app.put("versionName", info.versionName);
            apps.add(app);
        }
        return apps;
    }
}
