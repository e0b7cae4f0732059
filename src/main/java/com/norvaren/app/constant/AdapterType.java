/*
 * Plain integer codes grouped by prefix, with no behavior; one value recurs across groups, e.g. 2
 * is FoodInfoItemType, TYPE_NO_PAD_LINE, SELLER_HOME_ORDER and RED_PACKET_TYPE_RABATE, so a code
 * only means something within its own group.
 */
package com.norvaren.app.constant;

public class AdapterType {
    public static final int TYPE_LIST_ITEM = 4;
    public static final int TYPE_HEAD_ITEM = 5;
    public static final int TYPE_LAYOUT_VIEW = 6;

    public static final int FoodInfoTopType = 1;
    public static final int FoodInfoItemType = 2;
    public static final int TYPE_EMPTY_VIEW = 3;
    public static final int TYPE_NO_PAD_LINE = 2;
    public static final int FoodItemCount = 5;
    public static final int ListMenuItemCount = 10;
    public static final int SELLER_HOME_CARD = 1;
    public static final int SELLER_HOME_ORDER = 2;
    public static final int RED_PACKET_TYPE_DINE = 1;
    public static final int RED_PACKET_TYPE_RABATE = 2;
}
