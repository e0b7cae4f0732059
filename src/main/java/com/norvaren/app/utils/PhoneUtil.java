/*
 * Starts a phone call to a given number with ACTION_CALL. It returns quietly on a null context and
 * shows a toast when the number is empty or the call cannot be started.
 */
package com.norvaren.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class PhoneUtil {

    public static void startCall(Context context, String phoneNumber) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission;
            // without it startActivity throws SecurityException, which the catch turns into the
            // error toast.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));//用intent启动拨打电话
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "拨打电话出错啦", Toast.LENGTH_SHORT).show();
        }
    }
}
