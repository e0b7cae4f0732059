/*
 * Keeps device and app details in public static fields that other code reads and may overwrite, as
 * the location upload does with lng and lat. initialize fills most of them from the given context,
 * while ccid, gcid, lng and lat are left for other code to set. The package and Wi-Fi lookups
 * catch their failures, so the affected fields keep their defaults.
 */
package com.norvaren.app.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备和应用信息，组成请求头 Norvaren-MobileAgent
 */
public class PhoneInfoUtil {

    public static Context mOutContext;
    public static String AppName = "";
    public static String VersionName = "";
    public static String ccid = "";
    public static String gcid = "";
    public static String UmengChannel = "";
    public static String lng = "";
    public static String lat = "";
    public static String NetWorkType = "";
    public static String AppPlatform = "android";
    public static String Model = "";
    public static String OSVer = "";
    public static String DeviceID = "";
    public static String MacId = "";

    public static void initialize(Context context, String appName) {
        // The application context is kept so this static field does not hold on to an activity.
        mOutContext = context.getApplicationContext();
        AppName = appName;
        Model = Build.MODEL;
        OSVer = Build.VERSION.RELEASE;
        PackageManager pm = context.getPackageManager();
        try {
            // Both package lookups share one try, so a failure here also skips reading the
            // channel.
            VersionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also covers meta-data that is not a string; for example, an
                // integer value 5 becomes "5".
                UmengChannel = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            DevUtil.e("dev", "PhoneInfoUtil", "package", e);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network, NetWorkType keeps its previous value.
        if (network != null) {
            NetWorkType = network.getTypeName();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceID = androidId == null ? "" : androidId;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            MacId = mac == null ? "" : mac;
        } catch (Exception e) {
            MacId = "";
        }
    }
}
