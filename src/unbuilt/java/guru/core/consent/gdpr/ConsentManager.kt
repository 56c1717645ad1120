package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.gms.internal.consent_sdk.y1_2
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbj
import com.google.android.gms.internal.consent_sdk.zzbk
import com.google.android.gms.internal.consent_sdk.zzbl
import com.google.android.gms.internal.consent_sdk.zzbm
import com.google.android.gms.internal.consent_sdk.zzbo
import com.google.android.gms.internal.consent_sdk.zzcz
import com.google.android.gms.internal.consent_sdk.zzh
import com.google.android.gms.internal.consent_sdk.zzi
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.gms.internal.consent_sdk.zzv
import o3.b_2
import o3.c_2

@Keep
class ConsentManager(private val activity: Activity) {
    private val consentInformation: c_2

    val canRequestAds: Boolean
        get() = (consentInformation as zzj).a()

    val isPrivacyOptionsRequired: Boolean
        get() = (consentInformation as zzj).b() == c_2.c_3.REQUIRED

    init {
        // Read once here. canRequestAds and isPrivacyOptionsRequired always read this same
        // instance instead of looking it up again.
        val consentInformation = zza.a(activity).b()
        this.consentInformation = consentInformation
    }

    /**
     * The second callback passes its error straight to the listener. The first reports null when
     * nothing needs gathering, or hands off to the form manager.
     */
    fun gather(request: ConsentRequest) {
        (consentInformation as zzj).c(
            activity,
            request.params,
            {
                // The listener is optional, so when it is null the completion is dropped without
                // any notice.
                val callback = b_2.a_2 { consentError ->
                    request.consentGatheringCompleteListener?.onConsentGatheringComplete(consentError)
                }
                val consentSdk = zza.a(activity)
                if (consentSdk.b().a()) {
                    // Ads can already be requested, nothing to gather
                    callback.a(null)
                } else {
                    // The timestamp is recorded only on the path that may show a form, and before
                    // the form is requested.
                    consentSdk.d().i.get().add(System.currentTimeMillis())
                    val formManager = consentSdk.c()
                    zzcz.a()
                    formManager.a(
                        zzbo(activity, callback),
                        callback::a, true
                    )
                }
            },
            { consentError ->
                request.consentGatheringCompleteListener?.onConsentGatheringComplete(consentError)
            }
        )
    }

    /**
     * On each early exit a different runnable carrying the listener is posted through zzcz.a. The
     * listener is never called inline from this method on those exits.
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: b_2.a_2
    ) {
        val formManager = zza.a(activity).c()
        zzcz.a()

        val consentInfo = zza.a(activity).b()
        if (consentInfo == null) {
            zzcz.a.post(zzbj(onConsentFormDismissedListener))
            return
        }

        // Order matters: the NOT_REQUIRED check below is reached only when a form is already held
        // or the status is NOT_REQUIRED.
        if (consentInfo.c.c.get() == null && consentInfo.b()
            != c_2.c_3.NOT_REQUIRED
        ) {
            zzcz.a.post(zzbk(onConsentFormDismissedListener))
            if (consentInfo.e()) {
                var loadInProgress: Boolean
                // The load flag is read under the lock on consentInfo.e, so a load that is already
                // running is not started again.
                synchronized(consentInfo.e) {
                    loadInProgress = consentInfo.h
                }
                if (!loadInProgress) {
                    // The load is marked as in progress before the task is submitted.
                    consentInfo.d(true)
                    val formHelper: y1_2 = consentInfo.b
                    val requestParams = consentInfo.i
                    val loadResultCallback = zzh(consentInfo)

                    zzv(
                        formHelper,
                        activity,
                        requestParams,
                        loadResultCallback,
                        zzi(consentInfo)
                    ).let {
                        formHelper.c.execute(it)
                    }
                    return
                }
            }
            consentInfo.e()
            consentInfo.f()
            return
        }

        if (consentInfo.b()
            == c_2.c_3.NOT_REQUIRED
        ) {
            zzcz.a.post(zzbl(onConsentFormDismissedListener))
            return
        }

        val consentForm = formManager.d.get()
        if (consentForm == null) {
            zzcz.a.post(zzbm(onConsentFormDismissedListener))
            return
        }
        consentForm.a(activity, onConsentFormDismissedListener)

        // Runs after the form is shown, on formManager.b's executor rather than the caller's
        // thread.
        formManager.b.execute { formManager.b() }
    }

}
