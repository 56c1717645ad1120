/*
 * Runs the app-wide start-up in onCreate and owns the objects that outlive the screens. onCreate
 * publishes the context first, applies the saved theme, runs the init steps, starts attribution,
 * registers the connectivity receiver and starts the backend helper. It then builds the billing
 * repository and watches its premium state. billingRepository is lateinit, so reading it before
 * onCreate has assigned it throws. The companion's static hooks touch only AppContextHolder,
 * Analytics and the settings.
 */
package police.scanner.radio.broadcastify.citizen

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatDelegate
import app.bootstrap.Analytics
import app.bootstrap.AppContextHolder
import app.bootstrap.AppsFlyerAttributionListener
import app.bootstrap.DeferredInit
import app.bootstrap.EventCallback
import app.bootstrap.LazyInitializer
import app.bootstrap.NetworkModule
import app.data.DefaultScannerRepository
import app.settings.AppSettings
import app.settings.ThemeMode
import app.support.BackendHelper
import app.support.NetworkChangeReceiver
import app.ui.theme.NightModeObserver
import com.android.billingclient.api.BillingClient
import com.appsflyer.AppsFlyerLib
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

/**
 * The application: holds the app context for the app's helpers, plants the logger, starts the
 * analytics, the attribution and the backend sync, and keeps the one repository that every screen
 * reads.
 */
class ScannerApp : Application() {

    /**
     * Built on the first getDataRepository() call; Kotlin's default lazy is synchronized, so
     * concurrent first calls share one repository. backendHelper reaches it through a lazy too, so
     * creating the helper while the app object is constructed builds nothing.
     */
    private val repository by lazy { NetworkModule.getRepository(this) }

    /** The backend login, device registration and order reports of this install. */
    val backendHelper = BackendHelper(lazy { getDataRepository() })

    /** The purchases and the premium state, from the Play Store's billing service and their local cache. */
    lateinit var billingRepository: BillingRepository

    override fun onCreate() {
        super.onCreate()
        // Set before anything else in onCreate, ahead of the settings reads that follow.
        AppContextHolder.appContext = this
        // The theme chosen in the settings applies from the start.
        AppCompatDelegate.setDefaultNightMode(when (AppSettings.getThemeMode()) {
            ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        })
        LazyInitializer(this, 0).invoke()
        DeferredInit(0).invoke()
        AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, AppsFlyerAttributionListener(), this).start(this)
        // The UID is read only after init and start have run, and is kept in the settings under
        // "appsflyer_id".
        AppSettings.putString("appsflyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(this))
        // Registered from code and never unregistered, so the receiver stays for the life of the
        // process.
        registerReceiver(NetworkChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Subscribed before start(), so the callback is in place before the helper begins its
        // work.
        backendHelper.pushToken.subscribe(EventCallback(this, 0)::invoke)
        backendHelper.start()
        // Inside apply, this is the repository, serving as both the purchases listener and the
        // connection listener, while this@ScannerApp is the context. BillingViewModel reads this
        // field when it is built, so the field must be set here first. The premium observer added
        // below is never removed and lasts as long as the app.
        billingRepository = BillingRepository(this).apply {
            localCacheBillingClient = LocalBillingDb.getInstance(this@ScannerApp)
            playStoreBillingClient = BillingClient.newBuilder(this@ScannerApp).setListener(this).enablePendingPurchases().build()
            playStoreBillingClient.startConnection(this)
        }
        // A premium-only theme goes once premium is lost.
        billingRepository.lazyPremiumState.value.observeForever(NightModeObserver())
    }

    /** Never called on a device; Robolectric calls it as each test ends, so the next test's app is the bus's only one. */
    override fun onTerminate() {
        backendHelper.stop()
        super.onTerminate()
    }

    fun getDataRepository(): DefaultScannerRepository = repository

    /** Called once the premium flag has changed: the analytics learn the user's new state. */
    fun onPremiumChanged() {
        // The property is the string "true" or "false", as isPremium() reads at this moment.
        Analytics.setUserProperty("premium", AppSettings.isPremium().toString())
    }

    companion object {
        /** AppsFlyer's key for this app; it is empty, so the SDK stays unstarted. */
        private const val APPSFLYER_DEV_KEY = ""

        /** Read by helpers only to make sure this class is loaded. */
        @JvmField
        val stable = 0

        /** The last start-up step, once the loggers are planted: the analytics start. */
        @JvmStatic
        fun finishInit() {
            // Reading the property is the whole step; initialized becomes true only after that
            // read has returned.
            Analytics.logger
            AppContextHolder.initialized = true
        }

        /** The attribution has been stored: the analytics learn the install's campaign and source. */
        @JvmStatic
        fun onAttributionUpdated() {
            // Each property is set only when its key is stored; a missing key leaves the earlier
            // analytics value alone.
            AppSettings.getString("appsflyer_campaign", null)?.let { Analytics.setUserProperty("af_campaign", it) }
            AppSettings.getString("appsflyer_media_source", null)?.let { Analytics.setUserProperty("af_media_source", it) }
        }
    }
}
