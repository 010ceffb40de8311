/*
 * Streams a download body to disk, reports progress through the callback as it goes and calls
 * onSuc at the end. A body typed as zip is written to a ".zip" sibling path and passed to
 * PrefUtils for handling before success is reported. Both streams are closed whether the copy
 * succeeds or throws.
 */
package com.lib.request.util;

import android.text.TextUtils;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadParser {
    public static void downloadToFile(File file, ResponseBody responseBody, Request.DownloadCallback downloadCallback) throws IOException {
        boolean z;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File parentFile = file.getParentFile();
        parentFile.mkdirs();
        // The body must carry a content type, because both its type and its subtype are read from
        // it.
        String str = responseBody.contentType().type();
        String str2 = responseBody.contentType().subtype();
        File file2 = file;
        // A match on either half counts; e.g. application/zip turns the target /x/theme into
        // /x/theme.zip.
        if (TextUtils.equals(str, "zip") || TextUtils.equals(str2, "zip")) {
            file2 = new File(file.getAbsolutePath() + ".zip");
            z = true;
        } else {
            z = false;
        }
        if (!file2.exists()) {
            file2.createNewFile();
        }
        try {
            byte[] bArr = new byte[4096];
            // contentLength is -1 when the length is unknown. The j == contentLength test then
            // never matches, and only the timer triggers reports.
            long contentLength = responseBody.contentLength();
            inputStream = responseBody.byteStream();
            // FileOutputStream truncates an existing file, so an earlier download at this path is
            // overwritten.
            outputStream = new FileOutputStream(file2);
            long j = 0;
            // j3 starts at 0, so the first chunk always produces a report.
            long j3 = 0;
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                outputStream.write(bArr, 0, read);
                j += read;
                long currentTimeMillis = System.currentTimeMillis();
                // Progress is reported at most every 300 ms, and on the final byte.
                if (currentTimeMillis - j3 > 300 || j == contentLength) {
                    j3 = currentTimeMillis;
                    downloadCallback.onProgress(j, contentLength);
                }
            }
            outputStream.flush();
            if (z) {
                PrefUtils.Companion companion = PrefUtils.Companion;
                companion.getClass();
                PrefUtils.Companion.handleZipFile(file2);
            }
            // Runs only after the bytes are flushed and any zip handling has finished; if either
            // step throws, onSuc is not called.
            downloadCallback.onSuc();
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            throw th;
        }
        inputStream.close();
        outputStream.close();
    }
}
