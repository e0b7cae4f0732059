package com.norvaren.app.constant;

public class ApiConstant {
    /**
     * Not final, but only exposed through getApiHost; the value ends with a slash. The system
     * property norvaren.api.host points the app at another server (the backend stand-in).
     */
    private static String apiHost = System.getProperty("norvaren.api.host", "https://api.example/v1/");

    public static String getApiHost() {
        return apiHost;
    }

}
