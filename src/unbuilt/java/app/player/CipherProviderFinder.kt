/*
 * Implements several ad SDK callback interfaces in one class; kind and the runtime type of target
 * decide what each call does. zza_4 branches on kind, c ignores its arguments and calls d on
 * target, and b asks target for an object by algorithm name. b tries each named security provider
 * in order and ends with a null-provider call.
 */
package app.player

import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.er
import com.google.android.gms.internal.ads.zzbv
import com.google.android.gms.internal.ads.zzcfv
import com.google.android.gms.internal.ads.zzcmq
import com.google.android.gms.internal.ads.zzdcv
import com.google.android.gms.internal.ads.zzdio
import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.internal.ads.zzhzz
import com.google.android.gms.internal.ads.zziah
import com.google.android.gms.internal.ads.zznn
import com.google.android.gms.internal.ads.zznp
import java.security.Provider
import java.security.Security
import javax.crypto.NoSuchPaddingException
import java.security.NoSuchAlgorithmException

/**
 * Callback shared by several ad SDK interfaces; [kind] selects the behaviour.
 */
class CipherProviderFinder(val target: Any, val kind: Int) :
    zzcmq,
    zzdio,
    er,
    zzea {

    /**
     * source is ignored and kind is fixed to 5, which zza_4 handles in its else branch.
     */
    constructor(source: zznn, target: zzbv) : this(target, 5)

    override fun zza_4(o: Any) {
        when (kind) {
            // Only kind 3 takes this branch; every other kind, including 5, casts o to zznp and
            // target to zzbv, and throws if they are not those types.
            3 -> (o as zzdcv).y0(target as zze)
            else -> {
                (o as zznp).d(target as zzbv)
                (target as zzbv).a
            }
        }
    }

    /**
     * All four arguments are ignored; only target is used.
     */
    override fun c(text: String?, number: Int, otherText: String?, flag: Boolean) {
        (target as zzcfv).d()
    }

    // Tries the preferred security providers in order, then falls back to the default one.
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun b(algorithm: String): Any? {
        val factory = target as zziah
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        zzhzz.b
        val providers = ArrayList<Provider>()
        for (name in providerNames) {
            // A provider that is not installed returns null and is skipped, so the list can end up
            // empty.
            val provider = Security.getProvider(name)
            if (provider != null) {
                providers.add(provider)
            }
        }
        for (provider in providers) {
            // Any exception from this provider moves the search on to the next one.
            try {
                return factory.a(algorithm, provider)
            } catch (e: Exception) {
            }
        }
        // Reached when the list is empty or every provider failed; exceptions thrown here reach
        // the caller.
        return factory.a(algorithm, null)
    }
}
