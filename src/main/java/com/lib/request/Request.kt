package com.lib.request

import android.content.Context
import com.lib.request.services.NodeService
import com.lib.request.util.DownloadParser
import okhttp3.HttpUrl
import retrofit2.Retrofit
import java.io.File

/**
 * Entry points of the request layer: file downloads and the frame files they leave on disk.
 */
class Request {

    /** Told when a download has been written (and unzipped) completely. */
    interface DownloadCallback {
        fun onSuc()
    }

    companion object {

        /**
         * Downloads url into file on a background thread. Zip bodies are unpacked by
         * DownloadParser; callback.onSuc runs on that thread once everything is written.
         */
        @JvmStatic
        fun download(context: Context, url: String, file: File, callback: DownloadCallback) {
            val baseUrl = HttpUrl.get(url).resolve("/")!!
            val service = Retrofit.Builder().baseUrl(baseUrl).build().create(NodeService::class.java)
            Thread {
                try {
                    val response = service.downloadUrl(url).execute()
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        DownloadParser.downloadToFile(file, body, callback)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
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
