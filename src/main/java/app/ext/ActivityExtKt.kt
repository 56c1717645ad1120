/*
 * Extensions that let an Activity build a ViewModelFactory from the application's data repository
 * and playback controller, and recolor its status bar.
 */
@file:JvmName("ActivityExtKt")

package app.ext

import android.app.Activity
import android.view.WindowManager
import app.bootstrap.NetworkModule
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.ui.ViewModelFactory

fun Activity.createViewModelFactory(): ViewModelFactory {
    // Throws ClassCastException unless the application object is a ScannerApp.
    val app = this.applicationContext as ScannerApp

    val dataRepository = app.getDataRepository()
    val mediaController = NetworkModule.getPlaybackController(app)

    return ViewModelFactory(app, dataRepository, mediaController)
}

fun Activity.setStatusBarColor(colorInt: Int) {
    try {
        val window = this.window
        // The status bar color only shows when the window draws system bar backgrounds and the
        // status bar is not translucent; any failure here is printed and not rethrown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = colorInt
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
