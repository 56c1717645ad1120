/*
 * Holds a session id, an MD5 hex of a random UUID fixed on first use of the object, along with the
 * current language code and an MD5 helper.
 */
package app.support

import android.os.Build
import android.os.LocaleList
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

object SessionHelper {

    val sessionId: String = md5Hex(UUID.randomUUID().toString())

    val language: String
        get() = runCatching {
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
        }.getOrNull()?.language
            ?: Locale.getDefault().language

    fun md5Hex(input: String): String {
        return try {
            MessageDigest.getInstance("MD5").also { digest ->
                digest.update(input.toByteArray())
            }.digest().joinToString(separator = "") { byte ->
                "%02x".format(byte.toInt() and 0xFF)
            }
        } catch (e: NoSuchAlgorithmException) {
            // If MD5 is unavailable, the result is an empty string.
            e.printStackTrace()
            ""
        }
    }
}
