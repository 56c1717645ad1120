package police.scanner.radio.broadcastify.citizen

import android.app.Application
import app.bootstrap.Analytics
import app.bootstrap.AppContextHolder
import app.bootstrap.LazyInitializer
import app.bootstrap.NetworkModule
import app.data.DefaultScannerRepository
import app.settings.AppSettings

/**
 * The application: holds the app context for the app's helpers, plants the logger, starts the
 * analytics and keeps the one repository that every screen reads.
 */
class ScannerApp : Application() {

    private val repository by lazy { NetworkModule.getRepository(this) }

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.appContext = this
        LazyInitializer(this, 0).invoke()
    }

    fun getDataRepository(): DefaultScannerRepository = repository

    /** Called once the premium flag has changed: the analytics learn the user's new state. */
    fun onPremiumChanged() {
        Analytics.setUserProperty("premium", AppSettings.isPremium().toString())
    }

    companion object {
        /** Read by helpers only to make sure this class is loaded. */
        @JvmField
        val stable = 0

        /** The last start-up step, once the loggers are planted: the analytics start. */
        @JvmStatic
        fun finishInit() {
            Analytics.logger
            AppContextHolder.initialized = true
        }
    }
}
