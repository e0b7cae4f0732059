/*
 * Key names for extras carried between screens, plus one int flag, FROM_SETTING; the sender and
 * the reader must use the same constant.
 */
package com.norvaren.app.constant;

public class ExtraConstant {
    public static final String EXTRA_ADD_DATA = "extra_add_data";
    public static final String EXTRA_ADD_TIME = "extra_add_time";
    public static final String EXTRA_ADD_MODEL = "extra_add_model";
    public static final String EXTRA_SELLER_EXTENDS = "extra_seller_extends";
    public static final String EXTRA_TARGET_INTENT = "extra_target_intent";
    public static final String EXTRA_RED_PACKET = "extra_red_packet";

    public static final int FROM_SETTING = 1;
}
