package com.norvaren.app.constant;

public class ApiConstant {
    /**
     * Not final, but only exposed through getApiHost; the value ends with a slash.
     */
    private static String apiHost = "https://api.example/v1/";

    public static String getApiHost() {
        return apiHost;
    }

}
