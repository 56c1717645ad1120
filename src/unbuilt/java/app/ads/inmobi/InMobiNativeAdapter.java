/*
 * Starts an InMobi native ad load. Unlike the other adapters, c takes no configuration argument:
 * it reads the inherited field a as a MediationAdConfiguration. It then builds extras from that
 * configuration's fields d and c and loads the configuration's string a as bytes. The wrapper's
 * field b is cast to InMobiNative for each call, so a wrapper holding another type throws
 * ClassCastException.
 */
package app.ads.inmobi;

import K9.u_2;

import Q0.j_2;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import java.util.HashMap;

public final class InMobiNativeAdapter extends R0.c_2 {
    @Override
    public final void c(u_2 nativeAdWrapper) {
        MediationAdConfiguration mediationAdConfiguration = this.a;
        HashMap<String, String> extras = j_2.a(mediationAdConfiguration.d, "c_google", mediationAdConfiguration.c).a;
        ((InMobiNative) nativeAdWrapper.b).setExtras(extras);
        ((InMobiNative) nativeAdWrapper.b).setKeywords("");
        ((InMobiNative) nativeAdWrapper.b).load(mediationAdConfiguration.a.getBytes());
    }

    public InMobiNativeAdapter(MediationNativeAdConfiguration configuration, MediationAdLoadCallback callback,
            com.google.ads.mediation.inmobi.a_2 initializer, Q0.c_2 factory) {
        super(configuration, callback, initializer, factory);
    }
}
