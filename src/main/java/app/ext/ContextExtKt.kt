/*
 * Context helpers that read the app's version name, start an activity without throwing, and turn a
 * file into a Uri that other apps can open.
 */
@file:JvmName("ContextExtKt")

package app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File

fun Context.getAppVersionName(): String {
    return try {
        // Returns an empty string when the package lookup fails or versionName is null.
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

/**
 * From an Activity, a positive requestCode starts the activity for a result, while zero or a
 * negative code falls through to plain startActivity. Any exception, such as no matching activity,
 * is logged and gives false.
 */
fun Context.startActivitySafely(intent: Intent, requestCode: Int): Boolean {
    try {
        if (this is Activity) {
            if (requestCode > 0) {
                startActivityForResult(intent, requestCode)
                return true
            }
        } else {
            // Starting an activity from a non-Activity context needs a new task, and the flag is
            // added to the caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        return true
    } catch (e: Exception) {
        Log.e("Extensions", "", e)
        return false
    }

}

fun Context.getFileUri(file: File): Uri {
    var uri =  Uri.fromFile(file)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val appContext: Context = this.applicationContext
        uri = FileProvider.getUriForFile(
            appContext,
            packageName + ".provider", file
        )
    }
    return uri
}
