/*
 * Builds FrameLayout params from sizes given in dp.
 */
package com.norvaren.app.helper;

import android.widget.FrameLayout;

import com.norvaren.app.utils.common.ScreenUtil;

/**
 * 代码里创建布局参数，正数按dp换算
 */
public class LayoutHelper {

    public static FrameLayout.LayoutParams createFrame(int width, int height) {
        return new FrameLayout.LayoutParams(toPx(width), toPx(height));
    }

    private static int toPx(int size) {
        // Negative values pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
        // their meaning. For example, createFrame(-1, 48) gives a full-width frame 48 dp tall in
        // pixels.
        return size < 0 ? size : ScreenUtil.dip2Px(size);
    }
}
