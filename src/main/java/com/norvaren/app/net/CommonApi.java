/*
 * Declares shared endpoints in two call styles. Methods returning Observable<ResponseBody> leave
 * JSON parsing to the caller. Methods returning Call<...> are converted into the named model class
 * by the converter RestBuilder sets up, and the caller must execute or enqueue them.
 */
package com.norvaren.app.net;

import com.norvaren.app.model.ApiResponse;
import com.norvaren.app.model.AppConfig;
import com.norvaren.app.model.QiniuImage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 公共服务接口
 */

public interface CommonApi {

    /**
     * 获取所有区域
     */
    @GET("common/getAllArea")
    Observable<ResponseBody> getAllArea();

    /**
     * 搜索公司
     */
    @GET("common/searchCompany")
    Observable<ResponseBody> searchCompany(
            @Query("company") String company
    );

    /**
     * 新增公司
     */
    @FormUrlEncoded
    @POST("common/addCompany")
    Observable<ResponseBody> addCompany(@Field("data") String data
    );

    @GET("common/config")
    Call<AppConfig> getConfig(
            @Query("hash") String hash
    );

    /**
     * The path is under user/ even though it is declared here, and the cid value goes in the query
     * string as well as in the header.
     */
    @GET("user/bindgetui")
    Call<ApiResponse> bindGetui(
            @Query("cid") String cid
    );

    @GET("common/getQiniuToken")
    Call<QiniuImage> getImageToken();


    /**
     * 添加地址
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("common/addLocation")
    Call<ApiResponse> addLocation(@Field("data") String data);

    /**
     * The whole payload travels as one form field named data, so callers must serialise it to a
     * string first.
     */
    @FormUrlEncoded
    @POST("common/appinfo")
    Call<ApiResponse> addAppinfo(@Field("data") String data);

    /**
     * 红包
     * @param hash
     * @return
     */
    @GET("common/getRedPacket")
    Observable<ResponseBody> getRedPacket(@Query("version") String hash);
}
