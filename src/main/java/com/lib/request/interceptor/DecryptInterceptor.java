/*
 * Post-processes successful responses that have a body and a content type. When the URL path ends
 * in ".arar", it takes a 10-byte prefix off the body and passes it on as a zip_password header.
 * When the content type is text, it buffers the whole body, runs it through
 * TestSecConverter.decrypt and replaces the body with the result. Other responses are returned
 * untouched, and any failure closes the response before an IOException is thrown.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import okio.BufferedSource;

import com.lib.request.TestSecConverter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptInterceptor implements Interceptor {
    @Override // okhttp.Interceptor
    public final Response intercept(Chain chain) throws IOException {
        Chain realChain = chain;
        Request okRequest = realChain.request();
        // The request is sent first; everything below only rewrites the response that comes back.
        Response proceed = realChain.proceed(okRequest);
        try {
            if (proceed.isSuccessful() && proceed.body() != null) {
                ResponseBody responseBody = proceed.body();
                BufferedSource source = responseBody.source();
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    HttpUrl httpUrl = okRequest.url();
                    httpUrl.getClass();
                    try {
                        // The check runs on the URL's path, so a query string after ".arar" does
                        // not hide it.
                        if (new URL(httpUrl.toString()).getPath().endsWith(".arar")) {
                            // Buffers up to 8192 bytes ahead. A body shorter than 10 bytes makes
                            // readFully throw EOFException, which closes the response below.
                            source.request(8192L);
                            // Reading through this stream consumes from the body's source, so the
                            // rebuilt response keeps the same body minus these 10 bytes.
                            InputStream inputStream = source.inputStream();
                            // the first 10 bytes, bit-inverted, carry the archive password
                            byte[] bArr = new byte[10];
                            new DataInputStream(inputStream).readFully(bArr);
                            for (int i = 0; i < 10; i++) {
                                bArr[i] = (byte) (bArr[i] ^ (-1));
                            }
                            // Decoded with the platform default charset.
                            String str = new String(bArr);
                            Response.Builder responseBuilder = proceed.newBuilder();
                            responseBuilder.addHeader("zip_password", str);
                            return responseBuilder.build();
                        } else if (TextUtils.equals("text", contentType.type())) {
                            // Buffers the entire body; at end of stream request returns false and
                            // readByteArray takes whatever was buffered.
                            source.request(Long.MAX_VALUE);
                            byte[] readByteArray = source.readByteArray();
                            byte[] decrypted = TestSecConverter.decrypt(readByteArray);
                            if (decrypted != null) {
                                ResponseBody decryptedBody = ResponseBody.create(contentType, decrypted);
                                Response.Builder responseBuilder = proceed.newBuilder();
                                responseBuilder.body(decryptedBody);
                                return responseBuilder.build();
                            }
                            // The original body has already been read, so even when decrypt
                            // returns null a fresh body has to be built from the same raw bytes.
                            Response.Builder responseBuilder = proceed.newBuilder();
                            responseBuilder.body(ResponseBody.create(contentType, readByteArray));
                            return responseBuilder.build();
                        }
                    } catch (MalformedURLException e2) {
                        // This is thrown inside the outer try, so it is passed on to the caller as
                        // an IOException.
                        throw new RuntimeException(e2);
                    }
                }
            }
        } catch (Exception e5) {
            // on any failure the response is closed and the error is passed on
            proceed.close();
            throw e5 instanceof IOException ? (IOException) e5 : new IOException(e5);
        }
        // Reached for unsuccessful responses, responses with no body or content type, and non-text
        // content on paths not ending in ".arar".
        return proceed;
    }
}
