/*
 * Wraps the WeChat SDK for login and image sharing. Each method builds an SDK request and sends it
 * through getApi, which calls createWXAPI on every use and registers the app id before returning.
 * The id depends on DevUtil's debug flag, so DevUtil.initialize must run first or the release id
 * is used.
 */
package com.norvaren.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvaren.app.thirdpart.ThirdPartConstant;
import com.norvaren.app.utils.common.DevUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录和分享，结果由WXEntryActivity接收
 */
public class WeixinUtil {

    /**
     * Thumbnail edge in pixels; the image is squeezed to 120 by 120 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 120;

    public static String getAppId() {
        return DevUtil.isDebug() ? ThirdPartConstant.WEIXIN_DEBUG_APP_ID : ThirdPartConstant.WEIXIN_APP_ID;
    }

    public static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, getAppId(), true);
        api.registerApp(getAppId());
        return api;
    }

    public static void LoginWeixin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string comes back with the authorization response, letting the receiver match
        // it to this login request.
        req.state = "norvaren_login";
        getApi(context).sendReq(req);
    }

    /**
     * 分享本地图片
     *
     * @param isSession true分享给好友，false分享到朋友圈
     */
    public static void shareFileImageToWeixin(Context context, String imagePath, boolean isSession) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // A file that cannot be decoded is still shared, just without a thumbnail.
        if (bitmap != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
            bitmap.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond time keeps transaction ids distinct for requests made at different moments.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        getApi(context).sendReq(req);
    }
}
