/*
 * Helps recognise test devices with three checks: a search for test-mode wording in text, cleanup
 * of device id lists, and an MD5 hash of an Android ID in the same 32-character uppercase hex form
 * as TEST_DEVICE_HASHES.
 */
package app.support

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

object DeviceUtils {

    val TEST_DEVICE_HASHES: List<String> =
        listOf(
            "0928A9096723226DA9DF4F29462CBF14",
            "0DE300E2DEB088A35CC5E219D89D65EE",
        )

    /** Returns true when the text mentions test mode or a test device. */
    fun isTestDevice(text: String?): Boolean {
        if (text != null) {
            val lower = text.lowercase(Locale.US)
            if (lower.contains("test mode", false) ||
                lower.contains("test device", false)
            ) {
                return true
            }
        }
        return false
    }

    fun normalizeDeviceIds(ids: List<String>): List<String> {
        val normalized = ArrayList<String>(ids.size)
        for (id in ids) {
            val trimmed = id.trim()
            val upper = trimmed.uppercase(Locale.US)
            normalized.add(upper)
        }
        val nonBlank = ArrayList<String>()
        for (element in normalized) {
            if (element.isBlank()) continue
            nonBlank.add(element)
        }
        // Ids are trimmed and uppercased before blanks and duplicates are dropped, so " ab " and
        // "AB" become one "AB" in first-seen order.
        return nonBlank.distinct()
    }

    fun hashAndroidId(androidId: String): String {
        val trimmed = androidId.trim()
        val md5Digest = MessageDigest.getInstance("MD5").digest(trimmed.toByteArray(Charsets.UTF_8))
        // The padding puts back the leading zeros that BigInteger drops, so the result is always
        // 32 characters.
        val hex = BigInteger(1, md5Digest).toString(16).padStart(32, '0')
        return hex.uppercase(Locale.US)
    }
}
