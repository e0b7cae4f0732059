/*
 * Distinct string keys for stored settings; a value saved under one key is only found again by
 * reading with that same constant.
 */
package com.norvaren.app.constant;

public class SPKeyConstant {
    public static final String SP_LOGIN_USER = "login_user";
    public static final String SP_COMPANY_ID = "company_id";
    public static final String SP_AREA_ID = "area_id";
    public static final String SP_IGNORE_AREA = "ignore_area";
    public static final String SP_FIRST_IN = "sp_first_in";
    /**
     * Separate keys keep the ignore-red-packet choice apart for logged-in and logged-out users, so
     * one never masks the other.
     */
    public static final String SP_LOGIN_IGNORE_RED_PACKET = "login_red_packet";
    public static final String SP_NO_LOGIN_IGNORE_RED_PACKET = "no_login_red_packet";
    public static final String SP_SHOW_RED_PACKET = "show_red_packet";
    public static final String SP_USER_OPEN_APP = "user_open_app";
    public static final String SP_USER_OPEN_NUM = "user_open_num";
    public static final String SP_CLOSE_RED_PACKET = "close_red_packet";
    public static final String SP_USER_APP_VERSION = "user_app_version";
    public static final String SP_AGREE_LOCATION = "agree_location";
}
