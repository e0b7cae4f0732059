/*
 * Declares the buyer-side endpoints as a Retrofit interface, implemented by RestBuilder in
 * ApiClient.init(). Each method returns an RxJava Observable of the raw ResponseBody, so callers
 * parse the JSON themselves. The POST methods are form-encoded, with each @Field sent as one form
 * parameter.
 */
package com.norvaren.app.net;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 买饭
 */

public interface BuyerApi {


    /**
     * 下单接口
     * @param red_packet_id 红包Id
     * @param pay_type 支付方式
     * @param data 用户下单数据
     * @return
     */

    @FormUrlEncoded
    @POST("buyer/orderFood")
    Observable<ResponseBody> insertOrder(@Field("red_packet_id") String red_packet_id,
                                         @Field("pay_type") String pay_type,
                                         @Field("data") String data);
    /**
     * 获取最新订单
     */
    @GET("buyer/getLatestOrder")
    Observable<ResponseBody> getLatestOrder();


    /**
     * The id is sent as the orderId query parameter, e.g. getOrder("42") requests
     * buyer/getOrder?orderId=42 relative to the configured host.
     */
    @GET("buyer/getOrder")
    Observable<ResponseBody> getOrder(@Query("orderId") String orderId);

    /**
     * 获取红包
     * @param total_money
     * @return
     */
    @FormUrlEncoded
    @POST("buyer/getRedPacket")
    Observable<ResponseBody> getRedPacket(@Field("total_money") String total_money);

    /**
     * 获取所有订单
     * @return
     */
    @GET("buyer/getAllOrder")
    Observable<ResponseBody> getAllOrder();

    /**
     * 投诉
     * @param order_id
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("common/complain")
    Observable<ResponseBody> putComplain(@Field("order_id") String order_id,
                                         @Field("content") String content,
                                         @Field("type") String type);
}
