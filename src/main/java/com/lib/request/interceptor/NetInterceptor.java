/*
 * Adds platform and device model headers to every request. When a network is available, it
 * rewrites the response's caching headers so that a cached copy is stale at once and has to be
 * revalidated. With no active network the response passes through unchanged.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {
    public final Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override // okhttp.Interceptor
    public final Response intercept(Chain chain) throws IOException {
        Chain realChain = chain;
        Request okRequest = realChain.request();
        okRequest.getClass();
        Request.Builder requestBuilder = okRequest.newBuilder();
        requestBuilder.header("platform", "android");
        requestBuilder.header("device_model", Build.MODEL);
        Response proceed = realChain.proceed(requestBuilder.build());
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            proceed.getClass();
            Response.Builder responseBuilder = proceed.newBuilder();
            responseBuilder.removeHeader("Pragma");
            responseBuilder.header("Cache-Control", "public,max-age=0");
            proceed = responseBuilder.build();
        }
        return proceed;
    }
}
