/*
 * Checks a server Version against the installed version name and, when it is newer, shows an
 * update dialog. Accepting the dialog builds a horizontal progress dialog and starts a
 * DownloadAppInstaller with the version's URL. The installer's progress callbacks drive that
 * dialog and dismiss it on finish or error. A forced update makes the prompt non-cancelable, hides
 * the download's cancel button, and turns the negative button into an app exit.
 */
package com.norvaren.app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.norvaren.app.AppLoader;
import com.norvaren.app.manager.DownloadAppInstaller;
import com.norvaren.app.model.Version;
import com.norvaren.app.utils.common.PhoneInfoUtil;

public class UpdateUtil {
    public static void showUpdateDialog(final Context mContext, final Version version, boolean showToast) {
        // Null, an empty version string, or a version not greater than PhoneInfoUtil.VersionName
        // counts as up to date; the toast appears only if showToast is set, for manual checks.
        if (version == null || TextUtils.isEmpty(version.getVer()) || compareVersion(version.getVer(), PhoneInfoUtil.VersionName) <= 0) {
            if (showToast) ToastUtil.showMessage(mContext, "已经是最新版本");
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            final boolean isForce;
            // Only the value 1 means forced; any other value leaves the dialog cancelable by back
            // press.
            if (version.getForce() == 1) {
                builder.cancelable(false);
                isForce = true;
            } else {
                isForce = false;
            }
            // Falls back to an empty string so Html.fromHtml never receives null.
            String description = TextUtils.isEmpty(version.getDes()) ? "" : version.getDes();
            builder.title("有新版本了")
                    .content(Html.fromHtml(description))
                    .theme(Theme.LIGHT)
                    .canceledOnTouchOutside(false)
                    .positiveText("立即更新")
                    .negativeText(isForce? "退出应用" : "暂不更新")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The download starts inside getCancelProgressDialog, so it is already
                            // running when the dialog is shown.
                            ProgressDialog progressDialog = getCancelProgressDialog(mContext, version, isForce);
                            progressDialog.show();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // For optional updates the negative button only closes the dialog.
                            if (isForce){
                                AppLoader.applicationContext.exitApp();
                            }
                        }
                    });
            builder.build().show();
        }
    }

    /**
     * Compares dotted versions part by part; of two numbers the longer one is the larger.
     */
    private static int compareVersion(String ver, String current) {
        String[] a = ver.split("\\."), b = current.split("\\.");
        for (int i = 0; i < a.length && i < b.length; i++) {
            // Longer parts win before digits are compared. Example: "1.10" against "1.9" compares
            // "10" with "9", lengths 2 and 1, so diff is 1 and the server version is newer.
            // Same-length parts compare by characters, so "12" against "13" gives -1.
            int diff = a[i].length() != b[i].length() ? a[i].length() - b[i].length() : a[i].compareTo(b[i]);
            if (diff != 0) return diff;
        }
        // All shared parts are equal, so the version with more parts is larger: "1.2.1" against
        // "1.2" gives 1.
        return a.length - b.length;
    }

    /**
     * Returns the dialog without showing it; the caller must call show. The installer is created
     * per call, and progress values are read against a maximum of 100.
     */
    public static ProgressDialog getCancelProgressDialog(final Context mContext, final Version version, final boolean isForce) {
        final DownloadAppInstaller appInstaller = new DownloadAppInstaller(mContext);
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        // Only optional updates get a cancel button, which cancels the installer task; forced
        // downloads can't be stopped from the dialog.
        if(!isForce) progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appInstaller.cancel(true);
            }
        });
        appInstaller.setProgressListener(new DownloadAppInstaller.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onProgressUpdateFinish() {
                progressDialog.dismiss();
            }

            // Closes the dialog first, then shows the installer's message as a toast.
            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                ToastUtil.showMessage(mContext, msg);
            }
        });
        // The download starts only when a URL is present.
        if (version != null && !TextUtils.isEmpty(version.getUrl()))
            appInstaller.execute(version.getUrl());
        return progressDialog;
    }
}
