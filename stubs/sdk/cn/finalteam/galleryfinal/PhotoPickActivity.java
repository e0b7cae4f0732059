// Stand-in for the GalleryFinal SDK, which is not served: replaces its photo grid.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Lets Android's own picker choose one image and hands its local file path to the GalleryFinal
 * callback; a content Uri is first copied into the cache dir. Has no layout.
 */
public class PhotoPickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            } catch (Exception e) {
                deliver(null, e.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            deliver(null, "未选择图片");
            return;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            deliver(uri.getPath(), null);
            return;
        }
        File file = new File(getCacheDir(), "gf_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            deliver(null, e.toString());
            return;
        }
        deliver(file.getAbsolutePath(), null);
    }

    private void deliver(String path, String error) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.getCallback();
        int code = GalleryFinal.getRequestCode();
        if (callback != null) {
            if (path != null) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(path);
                callback.onHanlderSuccess(code, Collections.singletonList(photoInfo));
            } else {
                callback.onHanlderFailure(code, error);
            }
        }
        finish();
    }
}
