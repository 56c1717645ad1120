/*
 * Immutable record of one recording file: name, path, size, modification time.
 */
package recorder

data class Recording(
    val title: String,
    val filePath: String,
    val size: Long,
    val createTime: Long
)
