package app.bootstrap

import android.app.Application

import fm.castbox.eventlogger.EventLogger

/**
 * Lazy initializer; [taskId] selects which component is set up.
 */
class InitTask(val taskId: Int): () -> Any? {
  /**
   * Any taskId other than 0 sets up nothing.
   */
  override fun invoke(): Any? = when (taskId) {
    0 -> EventLogger.getInstance()
        .enableFirebaseAnalytics()
        .enableFacebookAnalytics()
        .enable(true)
        .init(AppContextHolder.appContext as Application, null)
    else -> null
  }
}
