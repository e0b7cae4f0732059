// Stand-in for the Umeng analytics SDK, which is not served.
package com.umeng.analytics;

/**
 * Records the setting in MobclickAgent's records.
 */
public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) {
        MobclickAgent.record("enableEncrypt:" + enable);
    }
}
