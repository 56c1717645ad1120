/*
 * Routes app analytics through one lazily created EventLogger, which InitTask(0) builds and
 * configures on the first use of logger. logEvent sends every event to that logger, bumps local
 * counters in AppSettings for a few event names, and forwards purchase events to AppsFlyer with
 * their category, item name and extra params. Screen logging maps the tag through
 * ScreenTagRegistry first, and its two methods are serialized on the object.
 */
package app.bootstrap

import androidx.fragment.app.FragmentActivity

import com.appsflyer.AppsFlyerLib

import fm.castbox.eventlogger.EventLogger

import app.settings.AppSettings

/**
 * Unified analytics entry point.
 * Provides [EventLogger] instance and common logging helpers.
 * Screen tags are mapped through [ScreenTagRegistry].
 */
object Analytics {
  /**
   * The SYNCHRONIZED lazy runs InitTask(0) only once, even under concurrent first access.
   * AppContextHolder.appContext must already be set, since the initializer casts it to
   * Application.
   */
  private val loggerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InitTask(0))

  val logger: EventLogger
    get() = loggerLazy.value as EventLogger

  // ---- event helpers ----

  @JvmStatic
  fun logAction(itemCategory: String, itemName: String? = null) =
      logEvent("action", itemCategory, itemName)

  @JvmStatic
  fun logAction(code: Int, itemCategory: String, itemName: String?) =
      logAction(itemCategory, itemName)

  fun logPushReceive(itemCategory: String, itemName: String) =
      logger.logEvent("push_receive", itemCategory, itemName)

  @JvmStatic
  @JvmOverloads
  fun logEvent(name: String, category: String? = null, itemName: String? = null,
               value: Long? = null, params: Map<String, Any?>? = null) {
    // A non-null value selects the value-carrying logger call; otherwise the event is logged
    // without one.
    if (value != null) {
      logger.logEventValue(name, category, itemName, value, params)
    } else {
      logger.logEvent(name, category, itemName, params)
    }

    // Parameters forwarded to AppsFlyer for attribution
    val appsFlyerParams = HashMap<String, Any?>()
    // A blank category or item name is left out. Entries from params are copied afterwards, so a
    // params key such as item_category overwrites the one set here.
    if (!category.isNullOrBlank()) appsFlyerParams["item_category"] = category
    if (!itemName.isNullOrBlank()) appsFlyerParams["item_name"] = itemName
    params?.forEach { (k, v) -> appsFlyerParams[k] = v }

    when (name) {
      "scanner_play" -> {
        // Read-then-write increment: a stored 4 becomes 5, and a missing key starts from 0.
        AppSettings.putLong("scanner_play_count", AppSettings.getLong("scanner_play_count", 0L) + 1L)
      }
      "search" -> {
        AppSettings.putLong("search_count", AppSettings.getLong("search_count", 0L) + 1L)
      }
      "share" -> {
        AppSettings.putLong("share_count", AppSettings.getLong("share_count", 0L) + 1L)
      }
      "iap_purchase", "iap_ret_true", "sub_purchase" -> {
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.appContext, name, appsFlyerParams)
      }
    }
  }

  fun setUserProperty(name: String, value: String) =
    logger.setUserProperty(name, value)

  // ---- convenience ----

  @Synchronized
  fun logScreen(activity: FragmentActivity, screenTag: String) {
    // An empty tag falls back to the activity's class name. A registry entry that maps to an empty
    // string suppresses the screen log.
    var tag = if (screenTag.isEmpty()) activity.javaClass.name else screenTag
    tag = ScreenTagRegistry.screenTags[tag] ?: tag
    if (tag.isNotEmpty()) {
      logger.logScreen(activity, tag)
    }
  }

  @Synchronized
  fun logScreenPause(screenTag: String) {
    val tag = ScreenTagRegistry.screenTags[screenTag] ?: screenTag
    if (tag.isNotEmpty()) {
      logger.logScreenPause(tag)
    }
  }
}
