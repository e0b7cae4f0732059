/*
 * Answers size queries from the DisplayMetrics captured by initDisplayMetrics. That capture is a
 * snapshot that changes only when the method runs again.
 */
package com.norvaren.app.utils.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具，未初始化时用系统的DisplayMetrics
 */
public class ScreenUtil {

    private static DisplayMetrics metrics;

    public static void initDisplayMetrics(WindowManager wm) {
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        metrics = dm;
    }

    private static DisplayMetrics getMetrics() {
        return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2Px(int dp) {
        // Adds 0.5 before truncating in order to round; for example, 10dp at density 2.75 is 27.5
        // + 0.5, which gives 28px.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public static int getWidth() {
        return getMetrics().widthPixels;
    }

    public static int getHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * 宽度小于360dp的屏幕
     */
    public static boolean isSmallScreen() {
        // Compares the width in dp: 720px at density 2.25 is 320dp and counts as small, while at
        // density 2.0 it is exactly 360dp and does not.
        return getMetrics().widthPixels / getMetrics().density < 360;
    }
}
