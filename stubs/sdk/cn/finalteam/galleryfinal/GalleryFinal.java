// Stand-in for the GalleryFinal SDK, which is not served.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Opens PhotoPickActivity for one photo. The callback and request code of the last open (or of
 * setCallback) are kept in statics and read back when the result arrives.
 */
public class GalleryFinal {
    static CoreConfig coreConfig;
    private static OnHanlderResultCallback callback;
    private static int requestCode;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * Fails through the callback when init was not called or was given no image loader; without a
     * callback nothing is opened.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        if (callback == null) {
            return;
        }
        if (coreConfig == null || coreConfig.imageLoader == null) {
            callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            return;
        }
        Intent intent = new Intent(coreConfig.context, PhotoPickActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }

    public static void setCallback(OnHanlderResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static OnHanlderResultCallback getCallback() {
        return callback;
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
