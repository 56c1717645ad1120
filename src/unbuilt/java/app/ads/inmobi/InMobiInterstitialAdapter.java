/*
 * Starts an InMobi interstitial load. Method c builds the extras map the same way as the banner
 * adapter, from the configuration's fields d and c through j_2.a. It sets the extras and keywords,
 * then loads with the configuration's string a as bytes. Each step casts the wrapper's field a to
 * InMobiInterstitial, so a wrapper holding any other type throws ClassCastException on the first
 * cast, before anything is loaded.
 */
package app.ads.inmobi;

import G1.p_2;

import Q0.j_2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiInterstitialAdapter extends R0.b_2 {
    @Override
    public final void c(@NonNull p_2 interstitialWrapper, @NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration) {
        HashMap<String, String> extras = j_2.a(mediationInterstitialAdConfiguration.d, "c_google", mediationInterstitialAdConfiguration.c).a;
        ((InMobiInterstitial) interstitialWrapper.a).setExtras(extras);
        ((InMobiInterstitial) interstitialWrapper.a).setKeywords("");
        ((InMobiInterstitial) interstitialWrapper.a).load(mediationInterstitialAdConfiguration.a.getBytes());
    }

    public InMobiInterstitialAdapter(MediationAdLoadCallback callback, com.google.ads.mediation.inmobi.a_2 initializer, Q0.c_2 factory) {
        super(callback, initializer, factory);
    }
}
