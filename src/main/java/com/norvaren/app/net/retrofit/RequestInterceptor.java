/*
 * An OkHttp interceptor that adds headers to each request passing through intercept: the auth
 * token, the cid, the device agent string from SignUtil, JSON content headers and, in debug
 * builds, an environment header. It then forwards the request. On the way back it passes any
 * Norvaren-Clock response header value to the application object's setCurrentTime. The token and
 * cid are read from ApiConfig statics on each call, so a changed token applies to the next request
 * without rebuilding clients.
 */
package com.norvaren.app.net.retrofit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.utils.common.DevUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Api请求的拦截器，统一给请求添加token等头部
 */

public class RequestInterceptor implements Interceptor {

    private static final String TAG = "Retrofit";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private ApiConfig apiConfig;

    public RequestInterceptor(ApiConfig apiConfig)
    {
        this.apiConfig = apiConfig;
    }

    /**
     * addHeaders runs outside the try. A RuntimeException from getMobileAgentString therefore
     * propagates out of intercept. An exception from proceed is printed and thrown on, so the
     * caller sees the real failure.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = null;
        Request request = chain.request();
        // Request is immutable, so addHeaders returns a new one, and this reassignment is what
        // makes proceed send the added headers.
        request = addHeaders(request);
        try {
            originalResponse = chain.proceed(request);
            if(originalResponse != null && originalResponse.headers() != null){
                Headers headers = originalResponse.headers();
                int size = headers.size();
                // The name match uses case-sensitive equals. If several Norvaren-Clock headers are
                // present, each is passed on in turn and the last one wins.
                for(int index = 0; index < size; index++){
                    if(headers.name(index).equals("Norvaren-Clock")){
                        AppLoader.applicationContext.setCurrentTime(headers.value(index));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }

        return originalResponse;
    }

    private Request addHeaders(Request request) {
        // addHeader appends rather than replaces, so a Content-Type or Accept already on the
        // request stays alongside these values.
        final Request.Builder builder = request.newBuilder()
                .addHeader("Norvaren-Token", ApiConfig.getAuthToken())
                .addHeader("cid", ApiConfig.getCid())
                .addHeader("Norvaren-MobileAgent", SignUtil.getMobileAgentString())
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json");

        if(DevUtil.isDebug()){
            builder.addHeader("Norvaren-Env", "dev");
        }

        return builder.build();
    }

    /**
     * 构造JSON格式字符串, 包含 headers、inputs（请求体，非空时）、method、path,
     * 然后用私钥做HMAC加签
     *
     * @param request 原始请求
     * @return 加签字符串
     */
    private String addSig(Request request) {

        DevUtil.d(TAG, "url:" + request.url());
        DevUtil.d(TAG, "method:" + request.method());

        String method = request.method();     // 当前请求的method
        String path = request.url() + "";

        // 读取请求体
        String inputs = "";
        RequestBody body = request.body();
        // A compressed body is not read, so inputs stays empty and the receipt leaves out the
        // inputs key.
        if (bodyEncoded(request.headers())) {
            DevUtil.d(TAG, "--> END " + request.method() + " (encoded body omitted)");
        } else if (body != null) {
            Buffer buffer = new Buffer();
            try {
                body.writeTo(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // charset(UTF8) falls back to UTF-8 when the content type names no charset, e.g.
                // plain application/json.
                charset = contentType.charset(UTF8);
            }

            inputs = buffer.readString(charset);
            DevUtil.d(TAG, inputs);
        }

        // 签名中headers包括：auth、env、user-agent
        Map<String, String> headers = new HashMap<>();
        // These signature keys are lowercase names of their own. They differ from the Norvaren-*
        // headers that are actually sent.
        headers.put("angejia-auth", ApiConfig.getAuthToken());
        headers.put("angejia-env", apiConfig.getApiEnv());
        headers.put("angejia-mobileagent", SignUtil.getMobileAgentString());

        // Worked shape: a bodiless GET gives {"headers":{...},"method":"GET","path":"<full url>"}.
        // With a body, ,"inputs": plus the raw body text, unquoted, is placed between headers and
        // method.
        StringBuilder receipt = new StringBuilder("{");
        receipt.append("\"headers\":").append(JSON.toJSON(headers));
        if (!TextUtils.isEmpty(inputs)) {
            receipt.append(",\"inputs\":").append(inputs);
        }
        receipt.append(",\"method\":\"").append(method).append("\",\"path\":\"")
                .append(path).append("\"}").toString();

        // 基于以上参数生成需要加密的字符串，
        // 用 Hmac 算法和私钥进行加签
        String sig = SignUtil.hmacDigest(receipt.toString(),
                apiConfig.getPrivateKey(),
                apiConfig.getApiAlgo());
        DevUtil.d(TAG, sig);

        return sig;
    }

    /**
     * 返回true，如果Header中的Content-Encoding为非identity，
     * 否则为false。
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Only an absent header or identity counts as plain. For example, gzip returns true, while
        // IDENTITY returns false because the comparison ignores case.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
