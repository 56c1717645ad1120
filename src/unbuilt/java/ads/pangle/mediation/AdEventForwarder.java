/*
 * Relays events to an untyped target whose type depends on mode. Mode 0 wraps a
 * PangleNativeAdMapper: Pangle's click and show callbacks are passed to its adCallback, and
 * dismissals are ignored. zza_4 casts target to a Context in mode 1 and to a zzv in any other
 * mode. isUnavailable expects a zzhd target. The three-argument constructor stores only target and
 * always sets mode 2.
 */
package ads.pangle.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.internal.ads.zzddm;
import com.google.android.gms.internal.ads.zzdio;
import com.google.android.gms.internal.ads.zzea;
import com.google.android.gms.internal.ads.zzjc;
import com.google.android.gms.internal.ads.zznn;
import com.google.android.gms.internal.ads.zznp;
import com.google.android.gms.internal.ads.zzv;
import com.google.android.gms.measurement.internal.zzfn;
import com.google.android.gms.measurement.internal.zzfp;
import com.google.android.gms.measurement.internal.zzhd;

public final class AdEventForwarder implements PAGNativeAdInteractionListener, zzdio, zzea, zzfn {
    /**
     * Selects how target is cast. 0 is the mapper form used by PangleNativeAdMapper.b, 1 is the
     * Context branch of zza_4, and any other value takes the zzv branch.
     */
    public final int mode;
    public final Object target;

    public AdEventForwarder(zznn host, zzv target, zzjc event) {
        this.mode = 2;
        this.target = target;
    }

    public AdEventForwarder(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Returns false as soon as holder.b is non-empty. Otherwise it passes the holder's log through
     * zzhd.e and returns log.z(3). It is valid only when target is a zzhd.
     */
    public boolean isUnavailable() {
        zzhd holder = (zzhd) this.target;
        if (!TextUtils.isEmpty(holder.b)) {
            return false;
        }
        zzfp log = holder.i;
        zzhd.e(log);
        return log.z(3);
    }

    @Override
    public void onAdClicked()
    {
        // adCallback is a mutable field that may still be null. An event that arrives before it
        // is set is dropped.
        MediationAdCallback adCallback = ((PangleNativeAdMapper) target).adCallback;
        if(adCallback != null)
        {
            adCallback.g();
        }
    }

    /**
     * Dismiss events are not forwarded.
     */
    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdShowed()
    {
        // Uses the same null guard as onAdClicked, so an impression arriving before adCallback is
        // assigned is lost.
        MediationAdCallback adCallback = ((PangleNativeAdMapper) target).adCallback;
        if(adCallback != null)
        {
            adCallback.f();
        }
    }

    // The action depends on which constructor built this instance.
    @Override
    public void zza_4(Object value) {
        // Only mode 1 takes the Context branch. An instance from the three-argument constructor
        // (mode 2) uses the default branch with its zzv target.
        switch (this.mode) {
            case 1:
                ((zzddm) value).s((Context) this.target);
                return;
            default:
                ((zznp) value).k((zzv) this.target);
                return;
        }

    }
}
