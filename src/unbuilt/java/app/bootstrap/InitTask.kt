package app.bootstrap

import android.app.Application

import com.inmobi.media.L2_2
import com.inmobi.media.Tc

import fm.castbox.eventlogger.EventLogger

/**
 * Lazy initializer; [taskId] selects which component is set up.
 */
class InitTask(val taskId: Int): () -> Any? {
  /**
   * Any taskId other than 0 or 1 falls to the last branch.
   */
  override fun invoke(): Any? = when (taskId) {
    0 -> EventLogger.getInstance()
        .enableFirebaseAnalytics()
        .enableFacebookAnalytics()
        .enable(true)
        .init(AppContextHolder.appContext as Application, null)
    1 -> L2_2.b()
    else -> Tc.a()
  }
}
