package com.lib.request

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipFile

/**
 * File helpers of the request layer: zip bodies are unpacked into a folder beside the zip that
 * has the zip's name without ".zip".
 */
class PrefUtils {

    companion object {

        /** Unpacks a downloaded zip next to it and removes the zip. */
        fun handleZipFile(zip: File) {
            unzipFile(zip)
            zip.delete()
        }

        /** Copies everything from input to output and closes both. */
        fun copyStream(input: InputStream, output: OutputStream) {
            try {
                input.copyTo(output, 4096)
                output.flush()
            } finally {
                input.close()
                output.close()
            }
        }

        /** Unpacks zip into <zip's folder>/<zip's name less ".zip">/, keeping the entry paths. */
        fun unzipFile(zip: File) {
            val dir = File(zip.parentFile, zip.name.removeSuffix(".zip"))
            dir.mkdirs()
            val dirPath = dir.canonicalPath
            ZipFile(zip).use { zipFile ->
                for (entry in zipFile.entries()) {
                    val target = File(dir, entry.name)
                    val path = target.canonicalPath
                    if (path != dirPath && !path.startsWith(dirPath + File.separator)) {
                        throw SecurityException("Zip entry outside target directory: " + entry.name)
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        copyStream(zipFile.getInputStream(entry), FileOutputStream(target))
                    }
                }
            }
        }

        /** The whole file as UTF-8 text. */
        fun readFile(file: File): String {
            return FileInputStream(file).use { String(it.readBytes(), Charsets.UTF_8) }
        }

        /** Deletes a file, or a folder with everything in it. */
        fun deleteDir(dir: File): Boolean {
            dir.listFiles()?.forEach { deleteDir(it) }
            return dir.delete()
        }
    }
}
