/*
 * Rewrites HTTP responses whose Za-Res-Type header is zip. The whole body is read into memory and
 * written to a temporary .zip under the app's external files res directory. Each entry is checked
 * with isInsideDir so that none escapes its extract directory, and the archive is then extracted
 * through PrefUtils. The text of the first entry becomes the new body, and all other responses
 * pass through untouched. Failures are rethrown as IOException, and the temporary zip is deleted
 * in finally.
 */
package com.lib.request.interceptor

import android.content.Context
import com.lib.request.PrefUtils
import errors.ErrorHandler
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipFile

class UnzipInterceptor(context: Context) : Interceptor {

    /**
     * Holds the application context rather than the caller's, so the interceptor does not keep an
     * Activity alive.
     */
    val appContext: Context

    init {
        appContext = context.applicationContext
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val orginResponse = chain.proceed(chain.request())
        val body = orginResponse.body()
        // 验证服务器返回的数据类型
        val type = orginResponse.header("Za-Res-Type")

        // A null body, a missing header or any header value other than zip returns the response
        // unchanged.
        if (body == null || "zip" != type) {
            return orginResponse
        }

        // Requesting Long.MAX_VALUE buffers the entire body before readByteArray, so the full
        // archive is held in memory.
        val source = body.source()

        // 请求整个 zip 包
        source.request(java.lang.Long.MAX_VALUE)
        // response bytes
        val responseBytesByte = source.readByteArray()

        // Stays empty when the archive has no entries, which gives an empty replacement body.
        var responseBodyString = ""


        val responseBytesInputStream = ByteArrayInputStream(responseBytesByte)
        val externalFileDir = appContext.getExternalFilesDir(null)
        // A name of its own for each response; an older zip of that name is deleted first.
        val fileName = "unzip_" + UUID.randomUUID()

        val dir: File? = File(externalFileDir, "res")

        val zipTemp = File(dir, "$fileName.zip")
        if (zipTemp.exists()) {
            zipTemp.delete()
        }
        val parentFile = zipTemp.parentFile
        if (parentFile != null) {
            parentFile.mkdirs()
        }
        zipTemp.createNewFile()

        // Any failure here is rethrown as an IOException.
        var zipFile: ZipFile? = null
        try {
            val zipTempOutputStream = FileOutputStream(zipTemp)
            // bytes 进行解压
            PrefUtils.copyStream(responseBytesInputStream, zipTempOutputStream)

            // ***********************解压开始 **************************//
            val unzipDir = File(externalFileDir!!.path + "/res/" + fileName)
            // 加载 zip 文件
            zipFile = ZipFile(zipTemp)
            // Every entry must resolve inside unzipDir before anything is extracted; otherwise the
            // SecurityException falls to the catch and is rethrown as an IOException.
            for (entry in zipFile.entries().asSequence()) {
                if (!isInsideDir(unzipDir, entry.name)) {
                    throw SecurityException("Zip entry outside target directory: " + entry.name)
                }
            }
            // zipTemp 解压
            PrefUtils.unzipFile(zipTemp)
            val flag = zipFile.entries().hasMoreElements()

            if (flag) {
                // Only the first entry in archive order is read back; no other entry's content
                // reaches the response.
                val element = zipFile.entries().nextElement()
                val fileNameWith_ = element.name

                val finalFile = File(unzipDir, fileNameWith_)
                val s = PrefUtils.readFile(finalFile)
                responseBodyString = String(s.toByteArray(charset("UTF-8")), charset("UTF-8"))
                // 删除目录
                PrefUtils.deleteDir(unzipDir)
            }
        } catch (e: Exception) {
            throw IOException("Unzip of response failed", e)
        } finally {
            // Close and delete failures go to ErrorHandler instead of being thrown, so they do not
            // replace an exception that is already propagating.
            try {
                zipFile?.close()
                // delete 零时文件
                zipTemp.delete()
            } catch (e: Throwable) {
                ErrorHandler.handle(e)
            }

        }
        // ***********************解压结束 **************************//

        // 更改返回的数据
        val newBuilder = orginResponse.newBuilder()
                .body(ResponseBody.create(body.contentType(), responseBodyString))
        // The rebuilt response keeps the original status and headers, and the decoded text goes
        // under the original content type.
        return newBuilder.build()
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. Example: dir
     * /x/res/unzip_a with entry ../b gives /x/res/b, which fails. The appended separator also
     * stops a sibling such as /x/res/unzip_a2 from passing as inside unzip_a.
     */
    private fun isInsideDir(dir: File, name: String): Boolean {
        val dirPath = dir.canonicalPath
        val entryPath = File(dir, name).canonicalPath
        return entryPath == dirPath || entryPath.startsWith(dirPath + File.separator)
    }

    companion object
}
