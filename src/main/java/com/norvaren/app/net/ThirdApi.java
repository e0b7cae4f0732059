/*
 * Both endpoints use absolute URLs, which Retrofit uses instead of the configured host. The name
 * and page values are URL-encoded into the path segments.
 */
package com.norvaren.app.net;

import com.norvaren.app.model.Crawler;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/** 第三方
 */

public interface ThirdApi {


    @GET("http://tianyancha.com/realtime/{name}.json")
    Observable<Crawler> getCompanyData(@Path("name") String name);


    @GET("http://www.douguo.com/search/recipe/{name}/{page}")
    Observable<ResponseBody> getSearchImage(@Path("name") String name,
                                            @Path("page") int page);


}
