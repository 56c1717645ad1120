/*
 * Writes a directory tree into a ZipOutputStream, and also returns the last segment of a
 * slash-separated path. Entry names are file paths with a fixed number of leading characters cut
 * off, so the caller picks the prefix to drop. Entries are added, but the stream is neither
 * finished nor closed here.
 */
package app.support

import app.ext.CloseableUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    private const val BUFFER_SIZE: Int = 8 * 1024

    fun getFileName(path: String): String {
        val parts = path.split("/").toTypedArray()
        // Kotlin's split always yields at least one part, so a path ending in "/" gives an empty
        // name.
        return if (parts.isEmpty()) "" else parts[parts.size - 1]
    }

    /**
     * Recursively writes the contents of [directory] to [out], naming each entry by its path
     * without the first [pathLength] characters.
     */
    fun addFilesToZip(out: ZipOutputStream, directory: File, pathLength: Int) {
        // A null listing, from a non-directory or an I/O error, is treated as empty.
        val files = directory.listFiles() ?: arrayOfNulls<File>(0)
        for (file in files) {
            val fileLocal = file!!
            if (fileLocal.isDirectory) {
                // Directory entries end in "/" so zip readers treat them as folders.
                val pathToStore = fileLocal.path.substring(pathLength)
                val zipEntry = ZipEntry("$pathToStore/")
                out.putNextEntry(zipEntry)
                addFilesToZip(out, fileLocal, pathLength)
            } else {
                val buffer = ByteArray(BUFFER_SIZE)
                val filePath = fileLocal.path
                val entryName: String = filePath.substring(pathLength)
                var fis: FileInputStream? = null
                var bis: BufferedInputStream? = null
                try {
                    fis = FileInputStream(filePath)
                    bis = BufferedInputStream(fis, BUFFER_SIZE)
                    val entry = ZipEntry(entryName)
                    out.putNextEntry(entry)
                    while (true) {
                        val count = bis.read(buffer, 0, BUFFER_SIZE)
                        if (count == -1) break
                        out.write(buffer, 0, count)
                    }
                    out.flush()
                } finally {
                    CloseableUtils.closeQuietly(fis)
                    CloseableUtils.closeQuietly(bis)
                }
            }
        }
    }
}
