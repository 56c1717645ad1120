/*
 * Returns the Recordings folder, creating it if absent, under app-specific external storage when
 * that is mounted and non-removable, and under internal storage otherwise.
 */
package recorder

import android.app.Application
import android.os.Environment
import java.io.File

class RecordingsDirectoryProvider(private val application: Application) : () -> File {
    override fun invoke(): File {
        // Get the directory for the app's private files
        val rootDir: File? = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && !Environment.isExternalStorageRemovable()) {
            application.getExternalFilesDir(null)
        } else {
            application.filesDir
        }

        // build path
        val dir = File(rootDir, "Recordings")
        // The mkdirs result is ignored, and it is false when the directory already exists.
        dir.mkdirs()

        return dir
    }
}
