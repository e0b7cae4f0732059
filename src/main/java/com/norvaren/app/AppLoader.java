/*
 * Acts as the Android Application for the app. In the main process only, it sets up the device and
 * phone utilities, Umeng analytics, the chat client, the saved login user and the screen metrics.
 * Session data (user, company id, area id, ignore-area flag, server time) lives in static fields.
 * Most of it is mirrored to SharedPreferencesHelper so the getters can fall back to stored values,
 * while the ignore-area flag goes to SpNotDelUtil. Activities register through addActivity so the
 * helpers at the end can finish them in bulk, and logout resets session state before clearing the
 * preference store.
 */
package com.norvaren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.model.AppConfig;
import com.norvaren.app.model.User;
import com.norvaren.app.service.LongTimeService;
import com.norvaren.app.thirdpart.getui.ChatClient;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.OsUtils;
import com.norvaren.app.utils.common.PhoneInfoUtil;
import com.norvaren.app.utils.common.ScreenUtil;
import com.norvaren.app.utils.common.SharedPreferencesHelper;
import com.norvaren.app.utils.common.SpNotDelUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class AppLoader extends Application {

    /**
     * Activities passed to addActivity, in insertion order; nulls are skipped, duplicates are
     * kept, and entries leave only through removeActivity.
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();
    private static User user;
    private AppConfig appConfig;
    /**
     * 当前登录的用户所在地的企业id
     */
    private static long companyId;
    /**
     * 当前登录的用户所在地的区域id
     */
    private static long areaId;
    /**
     * 是否忽略区域id
     */
    private static boolean isIgnoreArea;
    public static boolean isFront = false;
    public static volatile Handler applicationHandler;
    /**
     * Server time from setCurrentTime; empty means none was set, which makes getCurrentTime
     * substitute the device clock.
     */
    private static String currentTime = "";
    public static volatile AppLoader applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup because the preference helpers used below are given
        // applicationContext rather than this.
        applicationContext = this;
        String processName = OsUtils.getProcessName(this, android.os.Process.myPid());
        // A null process name, or any process not named after the application id, skips all setup,
        // so the app's secondary processes initialize neither analytics, chat nor the login user.
        if (processName != null) {
            boolean defaultProcess = processName.equals(BuildConfig.APPLICATION_ID);
            if (defaultProcess) {
                initAppForMainProcess();
            }
        }
    }

    private void initAppForMainProcess() {
        DevUtil.initialize(this); // 初始化设备util
        PhoneInfoUtil.initialize(this, "a-norvaren");//初始化设备信息
        initUmeng();
        ChatClient.init(getApplicationContext());
        // Runs after applicationContext is set; it loads the saved user and, if there is one,
        // hands its token to ApiConfig so requests made at startup carry it.
        initLoginUser();
        ScreenUtil.initDisplayMetrics((WindowManager) (getSystemService(Context.WINDOW_SERVICE)));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void initUmeng() {
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initLoginUser() {
        user = getLoginUser();
        if(user != null) {
            ApiConfig.setAuthToken(user.getToken());
        }
    }

    public void storeCompanyId(long company_id) {
        companyId = company_id;
        SharedPreferencesHelper.getInstance(applicationContext).putLong("company_id", company_id);
    }

    public long getCompanyId() {
        // A logged-in user's company id wins, and the stored value is used only when the result is
        // 0. For example, user company 0 with 17 stored returns 17; with no user and nothing
        // stored it returns 0.
        if(user != null) {
            companyId = user.getCompanyId();
        }
        if(companyId == 0) {
            companyId = SharedPreferencesHelper.getInstance(applicationContext).getLong("company_id", 0L);
        }
        return companyId;
    }

    public void storeAreaId(long areaId) {
        this.areaId = areaId;
        SharedPreferencesHelper.getInstance(applicationContext).putLong("area_id", areaId);
    }

    public long getAreaId() {
        if(user != null) {
            areaId = user.getAreaId();
        }
        if(areaId == 0) {
            areaId = SharedPreferencesHelper.getInstance(applicationContext).getLong("area_id", 0L);
        }
        return areaId;
    }

    public boolean isIsIgnoreArea() {
        // Re-reads the flag from SpNotDelUtil on every call, defaulting to false, so the static
        // field only mirrors the last read.
        isIgnoreArea = SpNotDelUtil.getInstance(applicationContext).getBoolean("ignore_area", false);
        return isIgnoreArea;
    }

    public void setIgnoreArea(boolean isIgnoreArea) {
        this.isIgnoreArea = isIgnoreArea;
        SpNotDelUtil.getInstance(applicationContext).putBoolean("ignore_area", isIgnoreArea);
    }

    /**
     * The red-packet accessors below store plain int versions under separate keys, and each getter
     * returns 0 when its key was never written.
     */
    public int getShowRedPacket() {
        return SharedPreferencesHelper.getInstance(applicationContext).getInteger("show_red_packet", 0);
    }

    public void setShowRedPacket(int version) {
        SharedPreferencesHelper.getInstance(applicationContext).putInteger("show_red_packet", version);
    }

    public int getCloseRedPacket() {
        return SharedPreferencesHelper.getInstance(applicationContext).getInteger("close_red_packet", 0);
    }

    public void setCloseRedPacket(int version) {
        SharedPreferencesHelper.getInstance(applicationContext).putInteger("close_red_packet", version);
    }

    public void setNoLoginIgnoreRedPacket(int version) {
        SharedPreferencesHelper.getInstance(applicationContext).putInteger("no_login_red_packet", version);
    }

    public int getNoLoginIgnoreRacket() {
        return SharedPreferencesHelper.getInstance(applicationContext).getInteger("no_login_red_packet", 0);
    }

    public void setLoginIgnoreRacket(int version) {
        SharedPreferencesHelper.getInstance(applicationContext).putInteger("login_red_packet", version);
    }

    public int getLoginIgnoreRacket() {
        return SharedPreferencesHelper.getInstance(applicationContext).getInteger("login_red_packet", 0);
    }

    public void setCurrentTime(String serverTime) {
        currentTime = serverTime;
    }

    public String getCurrentTime() {
        // TextUtils.isEmpty also covers null. Once device time is formatted it is cached, so later
        // calls return that same moment until setCurrentTime replaces it.
        if(TextUtils.isEmpty(currentTime)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentTime = df.format(new Date());//获取当前时间，再转换成String类型
            DevUtil.d("zj", currentTime);
        }
        return currentTime;
    }

    /**
     * 保存登录后的user
     * @param mUser
     */
    public void storeUser(User mUser) {
        if(mUser != null){
            user = mUser;
            ApiConfig.setUserId(user.getUserId()+"");
            ApiConfig.setAuthToken(user.getToken());
            SharedPreferencesHelper.getInstance(applicationContext).putObject("login_user", mUser);
            // Ids of 0 are not stored, so a user without an area or company keeps whatever ids
            // were saved earlier.
            if(mUser.getAreaId() != 0) {
                storeAreaId(mUser.getAreaId());
            }
            if(mUser.getCompanyId() != 0) {
                storeCompanyId(mUser.getCompanyId());
            }
        }
    }

    public User getLoginUser() {
        // Reads the "login_user" preference only when the static cache is null, so after storeUser
        // the in-memory object is returned directly.
        if(user == null)user = SharedPreferencesHelper.getInstance(applicationContext).getObject("login_user", User.class);
        return user;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * 登出登录用户
     * @param closeActivity 是否清空activity
     */
    public void logout(boolean closeActivity) {
        // In-memory user, company and area ids and token are reset before the preferences are cleared.
        user = null;
        companyId = 0;
        areaId = 0;
        ApiConfig.setAuthToken("");
        if(closeActivity) {
            clearActivities();
        }
        // Clears the store holding login_user, company_id, area_id and the red-packet keys;
        // appConfig and the ignore-area flag are not touched here.
        SharedPreferencesHelper.getInstance(applicationContext).clearAll();
    }

    public void exitApp() {
        // Activities are finished first, then Umeng is told the process is ending, then
        // LongTimeService is started to upload apps.
        clearActivities();
        MobclickAgent.onKillProcess(this);
        LongTimeService.startUploadApps(this);
    }

    public void addActivity(Activity activity) {
        if(activity != null)
            activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if(activity != null && activities.contains(activity))
            activities.remove(activity);
    }

    public void clearActivities() {
        // Every non-null entry is finished, but the list itself is not emptied here.
        for(Activity temp : activities) {
            if(temp != null) {
                temp.finish();
            }
        }
    }

    public void closeBeforeActivity(Activity activity){
        // Matches by identity, so every tracked activity except the given instance is finished,
        // whatever its position in the list.
        for(Activity temp:activities){
            if(temp != null && temp != activity)temp.finish();
        }
    }

    public void closeTargetActivity(Class<?> tClass) {
        for(Activity activity:activities){
            // Compares classes with ==, so only exact instances of tClass are finished, not
            // subclasses.
            if(activity != null && tClass == activity.getClass())activity.finish();
        }
    }
}
