/*
 * Casts the received value to zzdlk and calls its a method with setterObject cast to zzbc.
 */
package app.ui.theme

import com.google.android.gms.ads.nonagon.signalgeneration.zzbc
import com.google.android.gms.internal.ads.zzdio
import com.google.android.gms.internal.ads.zzdlk

class ConsumerAdapter(@JvmField val setterObject: Any?) : zzdio {
    override fun zza_4(any: Any?) {
        (any as zzdlk).a(setterObject as zzbc?)
    }
}
