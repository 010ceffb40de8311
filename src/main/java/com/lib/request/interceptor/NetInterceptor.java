package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import httpchain.RealInterceptorChain;

import java.io.IOException;

import okhttp.Chain;
import okhttp.Interceptor;
import okhttp.Request;
import okhttp.RequestBuilder;
import okhttp.Response;
import okhttp.ResponseBuilder;

/**
 * Tags every request with the platform and device model. While online, it also makes responses
 * cacheable but immediately stale.
 */
public class NetInterceptor implements Interceptor {
    public final Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override // okhttp.Interceptor
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request okRequest = realChain.request;
        okRequest.getClass();
        RequestBuilder requestBuilder = new RequestBuilder(okRequest);
        // set replaces any existing header of the same name instead of adding a second one.
        requestBuilder.headers.set("platform", "android");
        requestBuilder.headers.set("device_model", Build.MODEL);
        Response proceed = realChain.proceed(requestBuilder.build());
        // Connectivity is checked after the response arrives. When offline, the response keeps the
        // server's cache headers.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            proceed.getClass();
            ResponseBuilder responseBuilder = new ResponseBuilder(proceed);
            responseBuilder.headers.removeAll("Pragma");
            responseBuilder.headers.set("Cache-Control", "public,max-age=0");
            proceed = responseBuilder.build();
        }
        return proceed;
    }
}
