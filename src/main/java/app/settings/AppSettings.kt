/*
 * Reads and writes every app setting through one private SharedPreferences file, fetched on each
 * access, and builds typed values on top of the raw getters: the premium flag, the device id, the
 * stored account, the location and the theme. Writes use apply, so a later read in this process
 * already sees the new value while the disk write finishes in the background. getDeviceId and
 * putString share the object's lock, and since Kotlin monitors are reentrant, getDeviceId can call
 * putString while holding it.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.bootstrap.AppContextHolder
import app.data.LatLng
import app.support.MoshiHolder
import java.util.UUID
import police.scanner.radio.broadcastify.citizen.data.BackendAccount

/**
 * The app's settings, kept in one SharedPreferences file.
 */
object AppSettings {

    /**
     * getSharedPreferences returns the same cached instance for the same name within a process, so
     * this getter does not reread the file on each access.
     */
    private val prefs: SharedPreferences
        get() = AppContextHolder.appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    /** Synchronized with getDeviceId, so that an id written here is never overwritten by one it makes at the same time. */
    @JvmStatic
    @Synchronized
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** The premium flag that purchases set. */
    @JvmStatic
    fun isPremium(): Boolean = getBoolean("premium_user", false)

    /** This install's own id, made on the first call. */
    @JvmStatic
    @Synchronized
    fun getDeviceId(): String =
        getString("device_id", null) ?: UUID.randomUUID().toString().also { putString("device_id", it) }

    /** Notes that the intro's location prompt has been gone through. */
    @JvmStatic
    fun markLocationPromptDone() = putBoolean("location_prompt_done", true)

    /** The backend account that the last login stored. */
    @JvmStatic
    fun getCurrentAccount(): BackendAccount? = getString("backend_account", null)?.let {
        // Malformed stored JSON makes fromJson throw; a stored JSON null gives null, as does a
        // missing key.
        MoshiHolder.getInstance().adapter(BackendAccount::class.java).fromJson(it)
    }

    /** The device's last known position, as "latitude,longitude". */
    @JvmStatic
    fun getLocation(): LatLng? = getString("location", null)?.split(",")?.let { LatLng(it[0].toDouble(), it[1].toDouble()) }

    /**
     * An unset or unrecognised stored string falls back to DARK, not DEFAULT, and getString is
     * called again for each constant compared.
     */
    @JvmStatic
    fun getThemeMode(): ThemeMode =
        ThemeMode.values().firstOrNull { it.mode == getString("theme_mode", null) } ?: ThemeMode.DARK

    @JvmStatic
    fun setThemeMode(mode: ThemeMode) = putString("theme_mode", mode.mode)
}
