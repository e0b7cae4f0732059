package com.norvaren.app.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 卖饭
 */

public interface SellerApi {

    /**
     * 商家获取所有饭卡
     * @param params page and per_page
     * @return
     */
    @GET("seller/getSellerFood")
    Observable<ResponseBody> getSellerFood(@QueryMap Map<String, String> params);

    /**
     * 获取所有饭卡
     * @return
     */
    @GET("seller/getFoodMenu")
    Observable<ResponseBody> getFoodMenu();


    /**
     * 获取商家账户
     * @return
     */
    @GET("user/account")
    Observable<ResponseBody> getSellerAccount();

    /**
     * 获取指定公司的所有饭卡
     * @param company_id
     * @param type
     * @return
     */
    @GET("seller/allfood")
    Observable<ResponseBody> getAllFood(@Query("company_id") String company_id,
                                        @Query("type") String type);

    /**
     * 获取指定区域和公司的所有饭卡
     * @param area_id
     * @param company_id
     * @param type
     * @return
     */
    @GET("seller/allfood")
    Observable<ResponseBody> getAllFood(@Query("area_id") String area_id,
                                        @Query("company_id") String company_id,
                                        @Query("type") String type);


    /**
     * 提交取餐地点和起送价
     * @param food_location
     * @param start_price
     * @return
     */
    @FormUrlEncoded
    @POST("seller/insertFoodExtra")
    Observable<ResponseBody> insertFoodExtra(@Field("food_location") String food_location,
                                             @Field("start_price") String start_price);

    /**
     * 提现
     * @param alipay_account
     * @param real_name
     * @param money
     * @return
     */
    @FormUrlEncoded
    @POST("user/withdrawals")
    Observable<ResponseBody> withdrawals(@Field("alipay_account") String alipay_account,
                                         @Field("real_name") String real_name,
                                         @Field("money") String money);

    /**
     * 增加饭卡
     * @param area_id
     * @param company_id
     * @param extends_id
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("seller/insertFoodCard")
    Observable<ResponseBody> insertFoodCard(@Field("area_id") String area_id,
                                            @Field("company_id") String company_id,
                                            @Field("extends_id") String extends_id,
                                            @Field("data") String data);


}
