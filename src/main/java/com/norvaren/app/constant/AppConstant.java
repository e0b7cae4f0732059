/*
 * Fixed values with no behavior: pay-type codes with their display labels, buyer and seller codes,
 * add-food field codes, food category names, service strings and TARGET_ codes naming destination
 * screens.
 */
package com.norvaren.app.constant;

public class AppConstant {
    public static final int ALIPAY_TYPE = 1;
    public static final int WECHAT_PAY_TYPE = 2;
    public static final int PAY_SUCCESS = 1;
    public static final String ALIPAY_PAY_STR = "支付宝支付";
    public static final String WECHAT_PAY_STR = "微信支付";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String QQ_NUM = "123456789";
    /**
     * Prompt telling a user who switches to seller that every seller must verify a phone number so
     * buyers can reach them, then asking for it.
     */
    public static final String SWITCH_SELLER_MOBILE_INPUT_TIP = "你正在切换为卖家，每一位卖家都需要验证手机号，以便买家联系。请输入手机号";

    public final static int TYPE_SELLER = 1;
    public final static int TYPE_BUYER = 0;

    /**
     * The add-food codes run 1 to 6 and overlap other groups here, e.g. TYPE_ADD_FOOD_NUM and
     * TYPE_RICE are both 3.
     */
    public final static int TYPE_ADD_FOOD_NAME = 1;
    public final static int TYPE_ADD_FOOD_PRICE = 2;
    public final static int TYPE_ADD_FOOD_NUM = 3;
    public final static int TYPE_ADD_FOOD_DESCRIPTION = 4;
    public final static int TYPE_ADD_TAKE_TIME = 5;
    public final static int TYPE_ADD_END_BOOK_TIME = 6;
    public static final int TYPE_RICE = 3;//表示米饭

    /**
     * Seven category names, indexed from 0 (午餐, lunch) to 6 (创意菜, creative dishes).
     */
    public static final String[] FOOD_TYPE = new String[]{"午餐", "晚餐", "米饭", "甜品", "饮品", "零食", "创意菜"};

    public static final String SECRET = "YOUR_SECRET";
    public static final String QINIU_BASE_URL = "http://cdn.example/";
    public static final String APPNAME = "a-norvaren";

    public static final String REAL_PACKAGE_NAME = "com.norvaren.app";
    public final static String BASE_INFO_DB_NAME = "baseInfo.db";
    //协议地址
    public static final String USER_AGREEMENT_URL = "https://api.example/v1/common/agreement";
    public static final String USER_REDPACKET_RULE_URL = "https://api.example/v1/common/redpacketrule";

    /**
     * Leading-zero literals 00 to 07 are octal in Java but equal their decimal values because each
     * digit is below 8; from 8 on the codes are written plainly, since 08 would not compile.
     */
    public final static int TARGET_DEFAULT_ACTIVITY = 00;
    public final static int TARGET_MAIN_ACTIVITY = 01;
    public final static int TARGET_SELECT_COMPANY_ACTIVITY = 02;
    public final static int TARGET_WELCOME_ACTIVITY = 03;
    public final static int TARGET_USER_RED_PACKET_ACTIVITY = 04;
    public final static int TARGET_FEED_ACTIVITY = 05;
    public final static int TARGET_ORDER_ACTIVITY = 06;
    public final static int TARGET_ADD_FOOD_ACTIVITY = 07;
    public final static int TARGET_FOOD_MENU_LIST = 8;
    public final static int TARGET_BUYER_ORDER = 9;
    public final static int TARGET_SELLER_WALLET = 10;
    public final static int TARGET_RED_PACKET = 12;
    public final static int TARGET_RED_PACKET_LIST = 13;
}
