/*
 * Asks the server whether the logged-in user's token is still valid, and asks the user to log in
 * again if it is not. Nothing happens when there is no login user. The request runs on an IO
 * thread and its result arrives on the main thread, where the dialog is built. The response body
 * is parsed as JSON, and a status of 0 shows a dialog whose two buttons both call logout(false);
 * only the positive button then opens the login screen. Network errors and parse failures are only
 * logged.
 */
package com.norvaren.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvaren.app.AppLoader;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.DevUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckTokenUtils {
    /**
     * The same context builds the dialog and starts the login activity, and it is held by the
     * subscriber until the response arrives.
     */
    public static void checkToken(final Context context) {
        if (AppLoader.applicationContext.getLoginUser() != null) {
            // onBackpressureDrop discards any emissions the subscriber has not yet requested.
            ApiClient.getUserApi().checkToken().onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DevUtil.d("zj", "check token onerror");
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject ret = new JSONObject(responseBody.string());
                                // getInt throws if status is missing or not numeric; the catch
                                // below only logs this, so no dialog appears.
                                int status = ret.getInt("status");
                                // Any status other than 0 is treated as a valid token and does
                                // nothing.
                                if (status == 0) {
                                    new MaterialDialog.Builder(context)
                                            .content("登录状态失效，请重新登录")
                                            .positiveText("重新登录")
                                            .negativeText("不登录")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // Logout runs before the login screen starts, so the
                                                    // old session is cleared whichever button is
                                                    // pressed.
                                                    AppLoader.applicationContext.logout(false);
                                                    context.startActivity(RedirectUtil.intentToLogin(context, AppConstant.TARGET_DEFAULT_ACTIVITY));
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    AppLoader.applicationContext.logout(false);
                                                }
                                            })
                                            .build()
                                            .show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
