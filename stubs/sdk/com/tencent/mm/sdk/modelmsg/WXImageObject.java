// Stand-in for the WeChat SDK (old com.tencent.mm.sdk package), which is not served.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * An image to share, given as JPEG bytes or as a local file path.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        imageData = WXMediaMessage.jpeg(bitmap);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }
}
