/*
 * Static helpers for requests. getMobileAgentString joins PhoneInfoUtil's static fields into a
 * semicolon-separated key=value list, and refuses to run until PhoneInfoUtil.mOutContext is set.
 * hmacDigest computes an HMAC of a message and returns it as lowercase hex, falling back to a
 * default algorithm and key when either is empty. strUrlEncode percent-encodes a string as UTF-8.
 */
package com.norvaren.app.net.retrofit;

import android.text.TextUtils;

import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.PhoneInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Api加密工具
 */

public class SignUtil {

    /**
     * 公共参数
     *
     * @return 设备和应用信息字符串
     */
    public static String getMobileAgentString() {
        // Only mOutContext is checked, so any other field that is null is appended as the text
        // null.
        if (PhoneInfoUtil.mOutContext == null) {
            throw new RuntimeException(PhoneInfo_NOT_INITIALIZE_ERROR_STRING);
        }
        StringBuilder mobileAgent = new StringBuilder();

        // The result reads app=...;av=...;ch=...;... and ends with the dvid pair, with no trailing
        // semicolon.
        mobileAgent.append("app=")
                .append(PhoneInfoUtil.AppName)
                .append(";")
                .append("av=")
                .append(PhoneInfoUtil.VersionName)
                .append(";")
                .append("ccid=")
                .append(PhoneInfoUtil.ccid)
                .append(";")
                .append("gcid=")
                .append(PhoneInfoUtil.gcid)
                .append(";")
                .append("ch=")
                .append(PhoneInfoUtil.UmengChannel)
                .append(";")
                .append("lng=")
                .append(PhoneInfoUtil.lng)
                .append(";")
                .append("lat=")
                .append(PhoneInfoUtil.lat)
                .append(";")
                .append("net=")
                .append(PhoneInfoUtil.NetWorkType)
                .append(";")
                .append("p=")
                .append(PhoneInfoUtil.AppPlatform)
                .append(";")
                .append("pm=")
                .append(PhoneInfoUtil.Model)
                .append(";")
                .append("osv=")
                .append(PhoneInfoUtil.OSVer)
                .append(";")
                .append("dvid=")
                .append(PhoneInfoUtil.DeviceID + PhoneInfoUtil.MacId);
        return mobileAgent.toString();
    }

    private static final String API_SIGNATURE_ALGORITHM_STRING = "HmacSHA256";

    private static final String PhoneInfo_NOT_INITIALIZE_ERROR_STRING = PhoneInfoUtil.class.getSimpleName() +
            " not initialize. Please run " + PhoneInfoUtil.class.getSimpleName() + ".initialize() first !";

    public static String strUrlEncode(String origin) {
        String res = "";
        // Null or empty input gives an empty string. UTF-8 is a charset every Java platform must
        // support, so the catch does not fire in practice. Example: "a b&c" becomes "a+b%26c".
        if (!TextUtils.isEmpty(origin)) {
            try {
                res = URLEncoder.encode(origin, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }
        return res;
    }


    public static String hmacDigest(String msg, String keyString, String algo) {
        String digest = null;

        if (TextUtils.isEmpty(algo))
            algo = API_SIGNATURE_ALGORITHM_STRING;

        if (TextUtils.isEmpty(keyString))
            keyString = "YOUR_API_SIGNATURE_KEY";

        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), algo);
            // An algo that is not a known Mac name makes getInstance throw
            // NoSuchAlgorithmException, which is logged below and leaves the result null.
            Mac mac = Mac.getInstance(algo);
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes("UTF-8"));

            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // The 0xFF mask stops sign extension, so byte -1 gives ff rather than ffffffff.
                // The zero pad turns 0x0a into 0a, so HmacSHA256 yields 64 hex characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (UnsupportedEncodingException e) {
            DevUtil.e("dev", "SignUtil", "UnsupportedEncoding: ", e);
        } catch (InvalidKeyException e) {
            DevUtil.e("dev", "SignUtil", "InvalidKey: ", e);
        } catch (NoSuchAlgorithmException e) {
            DevUtil.e("dev", "SignUtil", "NoSuchAlgorithm: ", e);
        }

        // The result is null after any caught exception. A null msg still throws
        // NullPointerException, because that exception is not caught.
        return digest;
    }
}
