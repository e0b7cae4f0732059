/*
 * Resolves uniqueName under the external cache directory when possible, and otherwise under the
 * internal cache directory.
 */
package com.norvaren.app.utils.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录：外部存储可用时用外部缓存（微信和安装器要能读到），否则用内部缓存
 */
public class StorageUtil {

    /**
     * 只拼出路径，不创建文件或目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so this check
        // covers both cases.
        if (root == null) {
            root = context.getCacheDir();
        }
        return new File(root, uniqueName);
    }
}
