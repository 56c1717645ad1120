/*
 * Scans one directory, without recursion, and appends a Recording to the caller's list for each
 * non-empty regular mp3 file.
 */
package recorder

import java.io.File

class ListRecordingsAction(
    private val directoryPath: String,
    private val recordings: ArrayList<Recording>
) {
    // Returns null when the directory cannot be listed
    suspend operator fun invoke():Unit? {
        val files = File(directoryPath).listFiles() ?: return null

        for (file in files) {
            // The extension match is case-sensitive, so a file ending in .MP3 is skipped.
            if (file.isFile && file.extension == "mp3" && file.length() > 0) {
                val recording = Recording(file.nameWithoutExtension, file.absolutePath, file.length(), file.lastModified())
                recordings.add(recording)
            }
        }
        return Unit
    }
}
