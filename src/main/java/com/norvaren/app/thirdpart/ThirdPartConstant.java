/*
 * Holds two public static string constants for Weixin app IDs, one regular and one for debug.
 */
package com.norvaren.app.thirdpart;

public class ThirdPartConstant {
    public static final String WEIXIN_APP_ID = "WEIXIN_APP_ID_PLACEHOLDER";
    public static final String WEIXIN_DEBUG_APP_ID = "WEIXIN_DEBUG_APP_ID_PLACEHOLDER";
}
