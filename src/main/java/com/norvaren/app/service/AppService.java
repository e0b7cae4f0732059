/*
 * Runs short background jobs for the app on an IntentService worker thread. Each static start
 * method puts one action and one string value in an Intent. onHandleIntent picks the job by action
 * and runs the matching server call synchronously, so jobs run one after another in the order they
 * were started. Company and area changes are written to the stored user before the intent is sent.
 * Image upload fetches a token, uploads with a shared UploadManager and reports progress and
 * outcome as events; the other jobs only log their HTTP result.
 */
package com.norvaren.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.norvaren.app.AppLoader;
import com.norvaren.app.event.UploadImageCancel;
import com.norvaren.app.event.UploadImageFail;
import com.norvaren.app.event.UploadImageProgress;
import com.norvaren.app.event.UploadImageSuccess;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.ApiResponse;
import com.norvaren.app.model.AppConfig;
import com.norvaren.app.model.QiniuImage;
import com.norvaren.app.model.User;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 后台任务：获取配置、更新用户的手机号/公司/园区、领取红包、上传图片到七牛、绑定个推client id
 */
public class AppService extends IntentService {

    private static final String TAG = "AppService";
    private static final String ACTION_GET_CONFIG = "com.norvaren.app.service.action.GET_CONFIG";
    private static final String ACTION_UPDATE_PHONE = "com.norvaren.app.service.action.UPDATE_PHONE";
    private static final String ACTION_UPDATE_COMPANY = "com.norvaren.app.service.action.UPDATE_COMPANY";
    private static final String ACTION_UPDATE_AREA = "com.norvaren.app.service.action.UPDATE_AREA";
    private static final String ACTION_TAKE_RED_PACKET = "com.norvaren.app.service.action.TAKE_RED_PACKET";
    private static final String ACTION_UPLOAD_IMAGE = "com.norvaren.app.service.action.UPLOAD_IMAGE";
    private static final String ACTION_BIND_GETUI = "com.norvaren.app.service.action.BIND_GETUI";
    private static final String EXTRA_VALUE = "com.norvaren.app.service.extra.VALUE";
    /**
     * Shared by every instance of the service and created on first use by getUploadManager.
     */
    private static UploadManager uploadManager;

    public AppService() {
        super("AppService");
    }

    /**
     * The hash is passed unchanged to the config request.
     */
    public static void startGetConfig(Context context, String hash) {
        start(context, ACTION_GET_CONFIG, hash);
    }

    public static void startUpdatePhone(Context context, String phone) {
        start(context, ACTION_UPDATE_PHONE, phone);
    }

    /**
     * The stored user's company wins over the picked one, so it takes the pick at once, before the
     * server answers.
     */
    public static void startUpdateCompany(Context context, String companyId) {
        User user = AppLoader.applicationContext.getLoginUser();
        // With no logged-in user nothing is stored locally, and only the server request is sent.
        if (user != null) {
            // A non-numeric id throws NumberFormatException here, so no intent is sent.
            user.setCompanyId(Long.parseLong(companyId));
            AppLoader.applicationContext.storeUser(user);
        }
        start(context, ACTION_UPDATE_COMPANY, companyId);
    }

    /**
     * Same pattern as startUpdateCompany: the stored user gets the new area at once, then the
     * server is asked.
     */
    public static void startUpdateArea(Context context, String areaId) {
        User user = AppLoader.applicationContext.getLoginUser();
        if (user != null) {
            user.setAreaId(Long.parseLong(areaId));
            AppLoader.applicationContext.storeUser(user);
        }
        start(context, ACTION_UPDATE_AREA, areaId);
    }

    public static void startTakeRedPacket(Context context, long activityId) {
        // The id is sent as its decimal string, for example 42 becomes "42".
        start(context, ACTION_TAKE_RED_PACKET, String.valueOf(activityId));
    }

    public static void startUploadImage(Context context, String path) {
        start(context, ACTION_UPLOAD_IMAGE, path);
    }

    public static void startBindGetui(Context context, String cid) {
        start(context, ACTION_BIND_GETUI, cid);
    }

    /**
     * Every action carries exactly one string under EXTRA_VALUE, which onHandleIntent reads back
     * before dispatching.
     */
    private static void start(Context context, String action, String value) {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_VALUE, value);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no action, so it is ignored.
        if (intent == null) {
            return;
        }
        String value = intent.getStringExtra(EXTRA_VALUE);
        String action = intent.getAction();
        // One catch covers all actions and logs the failure. Only an upload also posts a fail
        // event, with code "-1", so upload listeners hear back even when a network call throws.
        try {
            if (ACTION_GET_CONFIG.equals(action)) {
                Response<AppConfig> response = ApiClient.getCommonApi().getConfig(value).execute();
                // The config is replaced only on a 2xx reply with a body; otherwise the one
                // already held stays.
                if (response.isSuccessful() && response.body() != null) {
                    AppLoader.applicationContext.setAppConfig(response.body());
                }
            } else if (ACTION_UPDATE_PHONE.equals(action)) {
                // These calls leave their outcome only in the log line written by execute.
                execute(ApiClient.getUserApi().updatePhone(value));
            } else if (ACTION_UPDATE_COMPANY.equals(action)) {
                execute(ApiClient.getUserApi().updateCompany(value));
            } else if (ACTION_UPDATE_AREA.equals(action)) {
                execute(ApiClient.getUserApi().updateArea(value));
            } else if (ACTION_TAKE_RED_PACKET.equals(action)) {
                execute(ApiClient.getUserApi().storeUserRedPacket(value));
            } else if (ACTION_UPLOAD_IMAGE.equals(action)) {
                uploadImage(value);
            } else if (ACTION_BIND_GETUI.equals(action)) {
                execute(ApiClient.getCommonApi().bindGetui(value));
            }
        } catch (Exception e) {
            DevUtil.e(TAG, TAG, action, e);
            if (ACTION_UPLOAD_IMAGE.equals(action)) {
                EventHelper.getHelper().post(new UploadImageFail(e.getMessage(), "-1"));
            }
        }
    }

    /**
     * Runs the call synchronously on the worker thread, logs its URL and HTTP code, and returns
     * true for a 2xx reply; the response body is not inspected.
     */
    private boolean execute(Call<ApiResponse> call) throws Exception {
        Response<ApiResponse> response = call.execute();
        DevUtil.d(TAG, call.request().url() + " " + response.code());
        return response.isSuccessful();
    }

    /**
     * 先取上传token，再同步上传文件，结果以事件发出
     */
    private void uploadImage(String path) throws Exception {
        // A fresh token is fetched for every upload.
        Response<QiniuImage> response = ApiClient.getCommonApi().getImageToken().execute();
        if (!response.isSuccessful() || response.body() == null) {
            // A failed token request reports "token" with the HTTP code, for example 401 becomes
            // "401".
            EventHelper.getHelper().post(new UploadImageFail("token", String.valueOf(response.code())));
            return;
        }
        // No extra parameters, no mime type and no CRC check; each progress callback is posted as
        // an event with the key and the fraction done.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                EventHelper.getHelper().post(new UploadImageProgress(key, percent));
            }
        }, null);
        // syncPut blocks the worker thread until the upload ends, and no key is given for the
        // file.
        ResponseInfo info = getUploadManager().syncPut(path, null, response.body().getToken(), options);
        if (info.isOK()) {
            // The success event carries the "hash" field of the server's JSON reply; optString
            // yields an empty string if that field is missing.
            EventHelper.getHelper().post(new UploadImageSuccess(info.response.optString("hash")));
        } else if (info.isCancelled()) {
            EventHelper.getHelper().post(new UploadImageCancel());
        } else {
            // Other failures report the uploader's error text and status code.
            EventHelper.getHelper().post(new UploadImageFail(info.error, String.valueOf(info.statusCode)));
        }
    }

    /**
     * 系统属性norvaren.upload.host（host:port）把上传指向另一台服务器
     */
    private static synchronized UploadManager getUploadManager() {
        // Created only once, so the upload host is read only on the first upload; a later change
        // to the property has no effect.
        if (uploadManager == null) {
            Configuration.Builder builder = new Configuration.Builder();
            String host = System.getProperty("norvaren.upload.host");
            if (host != null) {
                // With the property set, uploads go to that single host over plain HTTP; without
                // it the default configuration is used.
                builder.zone(new FixedZone(new String[]{host})).useHttps(false);
            }
            uploadManager = new UploadManager(builder.build());
        }
        return uploadManager;
    }
}
