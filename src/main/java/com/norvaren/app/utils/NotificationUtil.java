/*
 * Shows and cancels system notifications through the NotificationManager obtained from the
 * application context. Every pushed message is posted under the same fixed id and request code, so
 * a new message replaces the previous notification. FLAG_UPDATE_CURRENT makes the shared
 * PendingIntent carry the newest Intent's extras. Cancelling can clear every notification or a
 * single one whose id is given as a decimal string. The large icon comes from the launcher mipmap,
 * which must resolve to a BitmapDrawable.
 */
package com.norvaren.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {

    //单聊消息通知
    public static Map<String, Integer> chatNoticaNum = new HashMap<>();
    private static final int NOTIFY_ID = 11213;
    /*
    被推送消息的通知
     */
    public static void showNotifyToActivityWithExtra(Context context, String tag_msg, Intent messageItent) {
        // Null or empty text falls back to a default message, so the notification body is never
        // blank.
        if (TextUtils.isEmpty(tag_msg)) {
            tag_msg = "有新消息了";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(getNotifyLargeIcon(context, R.mipmap.ic_launcher))
                .setTicker("带饭饭:" + tag_msg).setContentTitle("带饭饭")
                .setContentText(tag_msg)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // The caller's Intent is changed in place; SINGLE_TOP with CLEAR_TOP reuses an existing
        // instance of the target activity and closes the activities above it.
        messageItent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Reusing NOTIFY_ID as the request code makes every call target the same PendingIntent
        // slot, which FLAG_UPDATE_CURRENT refreshes with this Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppLoader.applicationContext, NOTIFY_ID, messageItent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        try {
            NotificationManager notificationManager = (NotificationManager) AppLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFY_ID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    取消所有通知
     */
    public static void cancelAllNotify() {
        try {
            NotificationManager notificationManager =

                    (NotificationManager) AppLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    单条消息的取消
     */
    public static void cancelOneMsgNotify(String notifyId) {
        try {
            // A non-numeric id makes parseInt throw NumberFormatException, which is caught and
            // logged, so nothing is cancelled.
            int notificationId = Integer.parseInt(notifyId);
            NotificationManager notificationManager =
                    (NotificationManager) AppLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap getNotifyLargeIcon(Context context, int logo) {
        // If the resource is not a BitmapDrawable, the cast throws ClassCastException, and nothing
        // in this method or its caller catches it.
        BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(logo);
        return bd.getBitmap();
    }

}
