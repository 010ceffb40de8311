package com.lib.request

import android.content.Context
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.DownloadParser
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.io.File

/**
 * Entry points of the request layer: file downloads and the frame files they leave on disk.
 */
class Request {

    /** Told when a download has been written (and unzipped) completely. */
    interface DownloadCallback {
        fun onSuc()

        /** Told when the download failed (no answer, an error status or a write error). */
        fun onFail() {}

        /** Told while the body is written: bytes so far of total (-1 when unknown). */
        fun onProgress(read: Long, total: Long) {}
    }

    companion object {

        private var client: OkHttpClient? = null
        private var clientContext: Context? = null

        /**
         * The client of every request: headers and online caching (NetInterceptor), the cache
         * forced while offline (NoNetInterceptor), decryption and unzipping of bodies.
         */
        @JvmStatic
        @Synchronized
        fun client(context: Context): OkHttpClient {
            val app = context.applicationContext
            if (app !== clientContext) {
                client = null
                clientContext = app
            }
            return client ?: OkHttpClient.Builder()
                .cache(Cache(File(app.cacheDir, "request"), 20L * 1024 * 1024))
                .addInterceptor(NoNetInterceptor(app))
                .addNetworkInterceptor(NetInterceptor(app))
                .addInterceptor(DecryptInterceptor())
                .addInterceptor(UnzipInterceptor(app))
                .build().also { client = it }
        }

        /**
         * Downloads url into file on a background thread. Zip bodies are unpacked by
         * DownloadParser; callback.onSuc runs on that thread once everything is written, and
         * callback.onFail when the download fails.
         */
        @JvmStatic
        fun download(context: Context, url: String, file: File, callback: DownloadCallback) {
            val baseUrl = HttpUrl.get(url).resolve("/")!!
            val service = Retrofit.Builder().baseUrl(baseUrl).client(client(context)).build()
                .create(NodeService::class.java)
            Thread {
                try {
                    val response = service.downloadUrl(url).execute()
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        DownloadParser.downloadToFile(file, body, callback)
                    } else {
                        callback.onFail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onFail()
                }
            }.start()
        }

        /**
         * The preview image of a downloaded frame: <external files>/res/frame_widget/<name>/<preview>,
         * or null when it is not on disk.
         */
        @JvmStatic
        fun getPreviewFile(context: Context, name: String?, preview: String?): File? {
            if (name == null || preview == null) {
                return null
            }
            val dir = File(File(context.getExternalFilesDir(null), "res").absolutePath + "/frame_widget/" + name)
            val file = File(dir, preview)
            return if (file.exists()) file else null
        }
    }
}
