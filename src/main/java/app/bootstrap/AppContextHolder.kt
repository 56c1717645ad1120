package app.bootstrap

import android.content.Context

/**
 * Holds the Application context for lazy initializers.
 */
object AppContextHolder {
  var initialized = false
  /**
   * Must be assigned before the first read; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  @JvmStatic
  lateinit var appContext: Context
}
