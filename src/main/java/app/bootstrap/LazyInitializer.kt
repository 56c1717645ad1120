package app.bootstrap

import android.content.Context
import android.net.ConnectivityManager
import com.inmobi.media.R5_2
import com.inmobi.media.Uc
import com.inmobi.media.cm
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
     * ClassCastException, and any kind outside 0 to 2 takes the default branch.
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
            // 1: System connectivity manager.
            1 -> (payload as Context).getSystemService("connectivity") as ConnectivityManager
            // 2: InMobi lazy value.
            2 -> R5_2.a(payload as Uc)
            // Default: InMobi lazy value.
            else -> cm.f(payload as cm)
        }
}
