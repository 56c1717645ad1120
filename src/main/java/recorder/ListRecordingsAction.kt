package recorder

import java.io.File

class ListRecordingsAction(
    private val directoryPath: String,
    private val recordings: ArrayList<Recording>
) {
    // Returns null when the directory cannot be listed
    suspend operator fun invoke():Unit? {
        val files = File(directoryPath).listFiles() ?: return null

        for (f in files) {
            // Skips directories, non-mp3 files and zero-byte files.
            if (f.isFile && f.extension == "mp3" && f.length() > 0) {
                val rec = Recording(f.nameWithoutExtension, f.absolutePath, f.length(), f.lastModified())
                // Appends to the caller's list without clearing it first.
                recordings.add(rec)
            }
        }
        return Unit
    }
}
