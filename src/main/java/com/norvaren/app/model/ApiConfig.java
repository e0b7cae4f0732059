/*
 * Holds per-client settings (host, environment, key and algorithm) that are fixed at construction,
 * alongside static per-process session values. The auth token, user id and Getui client id are
 * shared by every instance. The token and cid are kept non-null, and the cid is fetched lazily
 * from ChatClient and then cached.
 */
package com.norvaren.app.model;

import android.text.TextUtils;

import com.norvaren.app.AppLoader;
import com.norvaren.app.thirdpart.getui.ChatClient;

/**
 * Settings of the API clients; the auth token, user id and push client id are process-wide statics.
 */
public class ApiConfig
{
    private static String authToken = "";
    private static String userId = "";
    private static String cid = "";

    private String apiHost;
    private String apiEnv;
    private String privateKey;
    private String apiAlgo;

    /**
     * The last two arguments are accepted but not stored.
     */
    public ApiConfig(String apiHost, String apiEnv, String privateKey, String apiAlgo, String ignored5, String ignored6)
    {
        this.apiHost = apiHost;
        this.apiEnv = apiEnv;
        this.privateKey = privateKey;
        this.apiAlgo = apiAlgo;
    }

    public String getApiHost()
    {
        return apiHost;
    }

    public String getApiEnv()
    {
        return apiEnv;
    }

    public String getPrivateKey()
    {
        return privateKey;
    }

    public String getApiAlgo()
    {
        return apiAlgo;
    }

    public static String getAuthToken()
    {
        return authToken;
    }

    public static void setAuthToken(String token)
    {
        // A null token is stored as an empty string, so getAuthToken never returns null.
        authToken = token == null ? "" : token;
    }

    public static void setUserId(String id)
    {
        // Stored as given, so a null id stays null, unlike the token.
        userId = id;
    }

    /**
     * The Getui client id, fetched once it is known; never null.
     */
    public static String getCid()
    {
        // Retried on every call while cid is empty and the application context exists. Once a
        // non-empty id arrives, it is kept for the life of the process. Before
        // AppLoader.applicationContext is set, this returns the empty initial value.
        if (TextUtils.isEmpty(cid) && AppLoader.applicationContext != null)
        {
            String id = ChatClient.getClientId(AppLoader.applicationContext);
            cid = id == null ? "" : id;
        }
        return cid;
    }
}
