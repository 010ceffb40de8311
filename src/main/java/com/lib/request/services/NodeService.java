/*
 * Declares the Retrofit calls for a version query against the base URL and a streamed download
 * from an absolute URL; both return the raw body.
 */
package com.lib.request.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NodeService {
    @GET(".")
    Call<ResponseBody> queryVersion(@Query("type") String str, @Query("version") String str2);

    @GET
    @Streaming
    Call<ResponseBody> downloadUrl(@Url String str);
}
