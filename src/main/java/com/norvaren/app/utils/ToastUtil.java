/*
 * Shows toast messages through one shared Toast that is reused for every call. Later messages
 * therefore replace the text and duration of the current toast rather than queueing new ones. The
 * String and resource-id overloads post the work to the main looper and take a lock around the
 * shared toast. The gravity overload touches the toast directly on the caller's thread.
 */
package com.norvaren.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the caller is
     * on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created by the first message, using that call's Context; every later call only changes its
     * text and duration.
     */
    private static Toast toast = null;

    private static Object synObj = new Object();

    public static void showMessage(final Context act, final String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context act, final int msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The new thread only posts to the main handler, so the call returns at once and the toast
     * work itself runs on the UI thread.
     */
    public static void showMessage(final Context act, final String msg, final int len) {
        new Thread(new Runnable() {
            public void run() {

                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        // Serialises access to the shared toast between posted runnables.
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(act, msg, len);
                            }

                            toast.show();
                        }

                    }
                });

            }
        }).start();
    }

    /**
     * msg is a string resource id here, resolved by Toast's int overloads of setText and makeText.
     */
    public static void showMessage(final Context act, final int msg, final int len) {

        new Thread(new Runnable() {
            public void run() {

                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        synchronized (synObj) {
                            if (toast != null) {
                                toast.setText(msg);
                                toast.setDuration(len);
                            } else {
                                toast = Toast.makeText(act, msg, len);
                            }

                            toast.show();
                        }

                    }
                });

            }
        }).start();


    }


    /**
     * Skips the handler and lock. The gravity set here stays on the shared toast, so later
     * messages from the other overloads keep this position.
     */
    public static void showMessage(final Context act, final String msg, final int len, final int gravity) {

        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(len);
        } else {
            toast = Toast.makeText(act, msg, len);
        }

        /*
         * 在toast中设置setgravity参数  Gravity.CENTER 代表位于中央
         */
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }


}
