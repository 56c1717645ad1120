package police.scanner.radio.broadcastify.citizen

import android.app.Application
import app.bootstrap.AppContextHolder
import app.bootstrap.LazyInitializer

/**
 * The application: holds the app context for the app's helpers and plants the logger.
 */
class ScannerApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.appContext = this
        LazyInitializer(this, 0).invoke()
    }

    companion object {
        /** Read by helpers only to make sure this class is loaded. */
        @JvmField
        val stable = 0

        /** The last start-up step, once the loggers are planted. */
        @JvmStatic
        fun finishInit() {
            AppContextHolder.initialized = true
        }
    }
}
