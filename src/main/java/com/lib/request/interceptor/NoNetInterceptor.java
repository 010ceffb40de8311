/*
 * Lets requests through unchanged while a network is connected. Otherwise it forces OkHttp to
 * answer from its cache and marks the returned response as usable from cache for up to 30 days.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class NoNetInterceptor implements Interceptor {
    public final Context context;

    public NoNetInterceptor(Context context) {
        this.context = context;
    }

    @Override // okhttp.Interceptor
    public final Response intercept(Chain chain) throws IOException {
        Chain realChain = chain;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        Request okRequest = realChain.request();
        // A missing ConnectivityManager and a network that is not connected both fall through to
        // the offline path.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return realChain.proceed(okRequest);
            }
        }
        okRequest.getClass();
        Request.Builder requestBuilder = okRequest.newBuilder();
        // FORCE_CACHE asks for only-if-cached with an unbounded max-stale, so a cached copy is
        // used regardless of age. When nothing is cached, OkHttp answers 504 instead of going to
        // the network.
        String okResponseCache = CacheControl.FORCE_CACHE.toString();
        if (okResponseCache.isEmpty()) {
            requestBuilder.removeHeader("Cache-Control");
        } else {
            requestBuilder.header("Cache-Control", okResponseCache);
        }
        Response proceed = realChain.proceed(requestBuilder.build());
        proceed.getClass();
        Response.Builder responseBuilder = proceed.newBuilder();
        // 2592000 seconds is 30 days (30 × 24 × 3600).
        responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=2592000");
        responseBuilder.removeHeader("Pragma");
        return responseBuilder.build();
    }
}
