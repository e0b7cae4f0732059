/*
 * Declares the user account endpoints: sending an SMS code, verifying a mobile number, checking
 * the token, logging in with a wechat_code, changing phone, company, area and red packet, and
 * sending feedback. The update methods return Call<ApiResponse>, which is parsed into a model and
 * run by the caller. The others return Observable<ResponseBody> for the caller to parse. Several
 * of these paths sit under common/ rather than user/.
 */
package com.norvaren.app.net;

import com.norvaren.app.model.ApiResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/** 用户接口
 */

public interface UserApi {

    /**
     * 发送验证码
     */
    @GET("common/sendSms")
    Observable<ResponseBody> sendSms(@Query("secret") String secret,
                                     @Query("phone") String phone);
    /**
     * 检测token是否有效
     */
    @GET("user/checkToken")
    Observable<ResponseBody> checkToken();

    /**
     * 微信登录
     */
    @GET("user/wechatlogin")
    Observable<ResponseBody> weixinLogin(@Query("secret") String secret, @Query("wechat_code") String wechatCode);

    /**
     * The number and the received code both travel as GET query parameters, so they appear in the
     * request URL.
     */
    @GET("common/verifyMobile")
    Observable<ResponseBody> verifyMobile(@Query("phone") String phone,
                                          @Query("code") String code);
    /**
     * 更换手机号码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("user/setUserPhone")
    Call<ApiResponse> updatePhone(@Field("phone") String phone);


    /**
     * 更换公司
     * @param com_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/setUserCompany")
    Call<ApiResponse> updateCompany(@Field("com_id") String com_id);

    /**
     * 更改地区
     * @param areaId
     * @return
     */
    @FormUrlEncoded
    @POST("user/setUserArea")
    Call<ApiResponse> updateArea(@Field("areaId") String areaId);

    /**
     * 反馈
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("common/feed")
    Observable<ResponseBody> putFeed(@Field("content") String content, @Field("type") String type);


    /**
     * 更新红包
     * @return
     */
    @FormUrlEncoded
    @POST("user/storeUserRedPacket")
    Call<ApiResponse> storeUserRedPacket(@Field("activity_id") String activity_id);

}
