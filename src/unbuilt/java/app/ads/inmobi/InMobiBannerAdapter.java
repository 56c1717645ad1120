/*
 * Starts an InMobi banner load for a mediation banner request. Method c gets a map of extras from
 * j_2.a, built from the configuration's fields d and c, and sets it and keywords on the
 * InMobiBanner held in the wrapper's field a. It then loads with the configuration's string a
 * converted to bytes. Construction only forwards the callback, initializer and factory to R0.a_2.
 */
package app.ads.inmobi;

import Q0.f;
import Q0.j_2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.inmobi.ads.InMobiBanner;

import java.util.HashMap;

public final class InMobiBannerAdapter extends R0.a_2 {
    @Override
    public final void c(@NonNull f bannerWrapper, @NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration) {
        HashMap<String, String> extras = j_2.a(mediationBannerAdConfiguration.d, "c_google", mediationBannerAdConfiguration.c).a;
        InMobiBanner inMobiBanner = bannerWrapper.a;
        inMobiBanner.setExtras(extras);
        inMobiBanner.setKeywords("");
        // getBytes without a charset uses the platform default encoding.
        inMobiBanner.load(mediationBannerAdConfiguration.a.getBytes());
    }

    public InMobiBannerAdapter(MediationAdLoadCallback callback, com.google.ads.mediation.inmobi.a_2 initializer, Q0.c_2 factory) {
        super(callback, initializer, factory);
    }
}
