package app.callbacks

import adapters.Convertible
import app.ads.init.AdsInitializer
import app.ui.theme.ConsumerAdapter
import android.provider.Settings
import android.text.TextUtils
import androidx.media3.exoplayer.analytics.N_2
import app.bootstrap.Analytics
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import components.ComponentCreator
import components.ComponentLookup
import consent.ConsentError
import consent.FormCallbacks
import devices.DeviceIdHolder
import app.support.DeviceUtils
import display.MessageDisplayHost
import errors.CacheErrorLogger
import glue.ManagerAction
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import hooks.CacheHitNotice
import hooks.CacheWriter
import inapp.CachedCampaignsCallable
import inapp.CampaignSelector
import inapp.FetchStep
import inapp.MessageCallbacks
import inapp.MessageLog
import inapp.MessageStreamManager
import logging.AppLog
import misc.CombinerFactory
import model.TriggeredMessage
import operators.EmptySource
import operators.Filter
import operators.FlatMap
import operators.FromCallable
import operators.ObserveOn
import operators.Peek
import operators.ResumeNext
import operators.TaskSource
import operators.ToStream
import operators.Zip
import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import proto.CampaignsResult
import proto.StoredImpressions
import reactive.Producer
import reactive.Source
import settings.AppSettings
import streams.CacheInvalidator
import streams.ManagerCallback
import support.Callbacks
import support.Checks

/**
 * Shared callback; which member is used depends on the object it was created with.
 */
class AdsConsentHandler(val activity: Any) :
    FormCallbacks.Listener,
    ConsentRequest.GatheringCompleteListener,
    util.functional.Consumer<Any?>,
    ComponentCreator,
    util.functional.Function<Any?, Any?> {

    // Builds the campaign stream for a trigger: cached campaigns first, otherwise a fresh fetch.
    override fun apply(obj: Any?): Any? {
        val manager = activity as MessageStreamManager
        val trigger = obj as String
        val cache = manager.campaignCache
        val cachedCampaigns = FromCallable(CachedCampaignsCallable(cache))
        val storedCampaigns = cache.storage.read(CampaignsResult.parser())
        val ignore = Callbacks.IGNORE
        // The in-memory cache is tried first. If it is empty, storage is read and what it yields
        // is passed to CacheWriter.
        val campaignsFromCache = cachedCampaigns.orElse(Peek(storedCampaigns, CacheWriter(cache), ignore))
        val validCampaigns = Filter(campaignsFromCache, androidx.media3.exoplayer.p_2(cache))
        val invalidatingCampaigns = Peek(validCampaigns, ignore, CacheInvalidator(cache))
        val noticedCampaigns = Peek(invalidatingCampaigns, CacheHitNotice(), ignore)
        val checkedCampaigns = Peek(noticedCampaigns, ignore, CacheErrorLogger())
        val empty = EmptySource.instance
        Checks.requireNonNull(empty, "next is null")
        // Any error in the cached chain becomes an empty source. The orElse below then falls
        // through to a fetch instead of failing.
        val cachedOrEmpty = ResumeNext(checkedCampaigns, Callbacks.Constant(empty))
        val fetchedCallback = ManagerCallback(manager, 4)
        val managerAction = ManagerAction(manager, 7)
        val triggerCallback = N_2(manager, trigger)
        val collectionHelper = androidx.collection.c_2(3)
        val selector = CampaignSelector(manager, trigger, managerAction, triggerCallback, collectionHelper)
        val impressions = manager.impressionStore.loadAll()
        val checkedImpressions = Peek(impressions, ignore, androidx.collection.e_2())
        val defaultImpressions = StoredImpressions.defaultInstance()
        Checks.requireNonNull(defaultImpressions, "item is null")
        val impressionsOrDefault = checkedImpressions.orElse(Source.of(defaultImpressions))
        val fallbackImpressions = Source.of(StoredImpressions.defaultInstance())
        // If loading impressions errors or is empty, the default instance is used, so the fetch
        // still runs.
        val safeImpressions = ResumeNext(impressionsOrDefault, Callbacks.Constant(fallbackImpressions))
        val installations = manager.installations
        val idTask = installations.getId()
        val executor = manager.executor
        val idSource = TaskSource(androidx.media3.exoplayer.source.d(idTask, executor))
        val tokenTask = installations.getAuthToken()
        val tokenSource = TaskSource(androidx.media3.exoplayer.source.d(tokenTask, executor))
        CombinerFactory(5)
        val combiner = Callbacks.ArrayCombiner()
        val sources = arrayOf<Producer<*>>(idSource, tokenSource)
        // The fetch waits until both the installation id and the auth token have arrived.
        val installationData = Zip(sources, combiner)
        val scheduler = manager.schedulers.io
        Checks.requireNonNull(scheduler, "scheduler is null")
        // Installation data is delivered on the io scheduler, so the fetch does not run on the
        // caller's thread.
        val scheduledData = ObserveOn(installationData, scheduler)
        val fetchStep = FetchStep(manager, scheduledData)
        val deviceState = manager.testDeviceState
        // On a fresh install, only the ON_FOREGROUND trigger skips the cache. Otherwise only a
        // test device does. Skipping the cache means campaigns are always fetched.
        if (if (deviceState.isFreshInstall) trigger == "ON_FOREGROUND" else deviceState.isTestDevice) {
            MessageLog.info()
            val fetched = FlatMap(safeImpressions, fetchStep)
            val selected = FlatMap(fetched, selector)
            val result: Any = selected
            // A Convertible result is converted. Any other chain is wrapped in ToStream.
            if (result is Convertible) {
                return result.convert()
            }
            return ToStream(selected)
        }
        MessageLog.debug()
        val fetched = FlatMap(safeImpressions, fetchStep)
        // A fetch runs only when the cache yields nothing. Fetched results also go to
        // ManagerCallback(manager, 4).
        val campaigns = cachedOrEmpty.orElse(Peek(fetched, fetchedCallback, ignore))
        val selected = FlatMap(campaigns, selector)
        val result: Any = selected
        if (result is Convertible) {
            return result.convert()
        }
        return ToStream(selected)
    }

    override fun registerDisplayTask(container: ComponentLookup): Any? {
        return FirebaseInAppMessagingDisplayRegistrar.a(activity as FirebaseInAppMessagingDisplayRegistrar, container)
    }

    override fun accept(t_fireTypeSharedPrefsTsArr: Any?) {
        val observer = activity as MessageDisplayHost
        val triggeredCampaign = t_fireTypeSharedPrefsTsArr as TriggeredMessage
        // No message is shown while no display listener is set.
        observer.displayListener?.let { listener ->
            listener.displayMessage(
                triggeredCampaign.message,
                observer.deps.let {
                    MessageCallbacks(
                        it.impressionStorage,
                        it.clock,
                        it.schedulers,
                        it.rateLimiter,
                        it.foregroundRateLimit,
                        it.metricsLogger,
                        it.dataCollection,
                        triggeredCampaign.message,
                        triggeredCampaign.trigger
                    )
                }
            )
        }
    }

    override fun onConsentGatheringComplete(e: ConsentError?) {
        val activity = activity as MainActivity
        // A consent error is only logged. The canRequestAds checks below still decide whether ads
        // start.
        e?.let { error ->
            AppLog.warn("GDPR: Consent gathering failed: ${error.message}")
        }
        // AppsFlyer consent is sent only when ads may be requested. If that call throws, the error
        // is logged and ad setup continues.
        if (activity.consentManager.canRequestAds) {
            try {
                AppsFlyerLib.getInstance().setConsentData(AppsFlyerConsent(true, true, true, true))
            } catch (e: Exception) {
                AppLog.error(e, "GDPR: Failed to notify AppsFlyer")
            }
        }
        if (activity.consentManager.canRequestAds) {
            val adVM = activity.adViewModelLiveData.value as AdViewModel
            // Premium users skip ad setup, but AppsFlyer consent above has already been sent.
            if (AppSettings.isPremium()) {
                AppLog.info("ADs disabled for premium user.")
            } else {
                val cachedId = DeviceIdHolder.androidId
                // The Android id is looked up once and then reused. The Secure setting is read
                // first and the System setting is the fallback. Any exception stores an empty
                // string.
                if (cachedId == null || cachedId.isEmpty()) {
                    var androidId: String?
                    try {
                        val contentResolver = activity.contentResolver
                        androidId = Settings.Secure.getString(contentResolver, "android_id")
                        if (TextUtils.isEmpty(androidId)) {
                            androidId = Settings.System.getString(contentResolver, "android_id")
                        }
                    } catch (e: Exception) {
                        androidId = ""
                    }
                    // A null result is stored as null, so the lookup is repeated on the next call.
                    DeviceIdHolder.androidId = androidId
                }
                val deviceId = DeviceIdHolder.androidId
                val useForTesting = AppSettings.getBoolean("debug_mode", false) ||  AppSettings.getBoolean("ad_inspector_test_device_registration_pending", false)
                val myTestDeviceIds = DeviceUtils.TEST_DEVICE_HASHES.let { baseIds ->
                    val resolved = DeviceUtils.normalizeDeviceIds(baseIds)
                    // The hashed id of this device is added to the test ids only in debug mode or
                    // while ad inspector registration is pending. distinct drops it if it is
                    // already listed.
                    if (deviceId != null && !deviceId.isBlank() && useForTesting) {
                        (resolved + DeviceUtils.hashAndroidId(deviceId)).distinct()
                    } else {
                        resolved
                    }
                }
                try {
                    val initializer = AdsInitializer.Builder(activity)
                    initializer.adMobConfig = AdsInitializer.AdMobConfig(myTestDeviceIds)
                    initializer.amazonConfig = AdsInitializer.AmazonConfig()
                    initializer.onCompleted = ConsumerAdapter(adVM)
                    // listener is set on Builder itself rather than on this instance, before
                    // initialize() runs.
                    AdsInitializer.Builder.listener = adVM.adListener
                    initializer.initialize()
                    // The event is logged only if initialize() did not throw.
                    Analytics.logEvent("bads_load", "player", AdsInitializer.Builder.label)
                } catch (e: Exception) {
                }
            }
        }
    }


    override fun onConsentFailed(e: ConsentError?) {
        GdprHelper.onFormLoadFailed(activity as ConsentRequest, e)
    }

}
