/*
 * Returns one of four objects, chosen on each invoke by the selector. Selector 0 casts the app
 * context to ScannerApp, which throws for any other type, and returns its component. Any selector
 * other than 0, 1 or 2 calls s6_2.d().
 */
package app.support

import app.bootstrap.AppContextHolder
import com.inmobi.media.Hc
import com.inmobi.media.Pe
import com.inmobi.media.s6_2
import police.scanner.radio.broadcastify.citizen.ScannerApp

class SdkSupplier(val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                val context = AppContextHolder.getAppContext()
                (context as ScannerApp).getComponent()
            }
            1 -> Hc.d()
            2 -> Pe.h()
            else -> s6_2.d()
        }
    }
}
