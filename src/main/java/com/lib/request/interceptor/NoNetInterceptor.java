package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import httpchain.RealInterceptorChain;

import java.io.IOException;

import okhttp.CacheControl;
import okhttp.Chain;
import okhttp.Interceptor;
import okhttp.Request;
import okhttp.RequestBuilder;
import okhttp.Response;
import okhttp.ResponseBuilder;

/**
 * Offline fallback: with no connected network, requests are forced to the cache and responses are
 * marked usable while stale for up to 30 days.
 */
public class NoNetInterceptor implements Interceptor {
    public final Context context;

    public NoNetInterceptor(Context context) {
        this.context = context;
    }

    @Override // okhttp.Interceptor
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        Request okRequest = realChain.request;
        // A null ConnectivityManager is treated the same as being offline.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return realChain.proceed(okRequest);
            }
        }
        okRequest.getClass();
        RequestBuilder requestBuilder = new RequestBuilder(okRequest);
        // FORCE_CACHE means only-if-cached. When no cached copy exists, the cache answers with an
        // error response instead of going to the network.
        String okResponseCache = CacheControl.FORCE_CACHE.toString();
        // An empty directive removes the header rather than setting it blank.
        if (okResponseCache.isEmpty()) {
            requestBuilder.headers.removeAll("Cache-Control");
        } else {
            requestBuilder.headers.set("Cache-Control", okResponseCache);
        }
        Response proceed = realChain.proceed(requestBuilder.build());
        proceed.getClass();
        ResponseBuilder responseBuilder = new ResponseBuilder(proceed);
        // 2592000 seconds is 30 days (30 × 24 × 3600).
        responseBuilder.headers.set("Cache-Control", "public, only-if-cached, max-stale=2592000");
        responseBuilder.headers.removeAll("Pragma");
        return responseBuilder.build();
    }
}
