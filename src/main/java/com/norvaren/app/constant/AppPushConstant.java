/*
 * Distinct string keys that tell kinds of push notice apart by exact text.
 */
package com.norvaren.app.constant;

public class AppPushConstant {
    public static final String TYPE_HAS_NEW = "type_has_new";
    public static final String TYPE_PUSH = "type_push";
    public static final String TYPE_HAS_NEW_ORDER = "type_has_new_order";
}
