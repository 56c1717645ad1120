package app.bootstrap

import android.content.Context
import android.net.ConnectivityManager
import logtrees.AppLogTree
import logtrees.ConsoleLogTree
import logging.AppLog
import kotlin.jvm.functions.Function0
import police.scanner.radio.broadcastify.citizen.ScannerApp

/**
 * Lazy value factory: [kind] selects what [invoke] produces from [payload].
 */
class LazyInitializer(
    val payload: Any?,
    val kind: Int,
) : Function0<Any> {
    /**
     * Each call runs the branch again and caches nothing. A payload of the wrong type throws
     * ClassCastException, and any kind other than 0 takes the default branch.
     */
    override fun invoke(): Any =
        when (kind) {
            // 0: Plants the log trees, then finishes the app setup.
            0 -> {
                val app = payload as ScannerApp
                // Both trees are planted before finishInit, so logging done during it reaches
                // both.
                AppLog.plant(ConsoleLogTree())
                AppLog.plant(AppLogTree(app))
                ScannerApp.finishInit()
                Unit
            }
            // Default: System connectivity manager.
            else -> (payload as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
}
