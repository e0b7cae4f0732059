/*
 * Keeps one lazily built Retrofit client for each of the five service interfaces, all made by
 * RestBuilder from a single ApiConfig that holds the host from ApiConstant and empty strings for
 * its other five arguments. Each getter checks only its own field and, if it is null, runs init().
 * init() rebuilds all five clients together and re-reads the auth token, so the first getter
 * called also fills the other four fields.
 */
package com.norvaren.app.net;

import com.norvaren.app.constant.ApiConstant;
import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.net.retrofit.RestBuilder;

/**
 * Api初始化
 */

public class ApiClient {

    private static UserApi userApi;
    private static BuyerApi buyerApi;
    private static SellerApi sellerApi;
    private static CommonApi commonApi;
    private static ThirdApi thirdApi;
    private static int Api_host_status = 1;

    public static void init() {

        final String host = ApiConstant.getApiHost();
        // Only the host is set here, so every client shares the same base URL and gets empty
        // values for the other configuration fields.
        ApiConfig apiConfig = new ApiConfig(host,"", "", "", "","");

        userApi = RestBuilder.build(apiConfig, UserApi.class);
        commonApi = RestBuilder.build(apiConfig, CommonApi.class);
        sellerApi = RestBuilder.build(apiConfig, SellerApi.class);
        buyerApi = RestBuilder.build(apiConfig, BuyerApi.class);
        thirdApi = RestBuilder.build(apiConfig, ThirdApi.class);

        /**
         * 缓存token
         */
        // This is a snapshot taken during init(). It changes only when init() runs again, because
        // a getter finding a null client calls it.
        autoToken = ApiConfig.getAuthToken();
    }

    private static String autoToken = "";
    public static String getAutoToken() {
        return autoToken;
    }

    /**
     * 买饭
     * @return
     */
    public static BuyerApi getBuyerApi() {
        // A null field here triggers a full init(), which replaces all five clients and refreshes
        // the token snapshot, not just this one.
        if (buyerApi == null) {
            init();
        }
        return buyerApi;
    }

    /**
     * 卖饭
     * @return
     */
    public static SellerApi getSellerApi() {
        if (sellerApi == null) {
            init();
        }
        return sellerApi;
    }

    /**
     * 公共API
     * @return
     */
    public static CommonApi getCommonApi() {
        if (commonApi == null) {
            init();
        }
        return commonApi;
    }

    /**
     * 用户API
     * @return
     */
    public static UserApi getUserApi() {
        if (userApi == null) {
            init();
        }
        return userApi;
    }


    /**
     * 第三方
     * @return
     */
    public static ThirdApi getThirdApi() {
        if (thirdApi == null) {
            init();
        }
        return thirdApi;
    }

}
