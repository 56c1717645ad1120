/*
 * Starts a rewarded ad load through an InMobiInterstitial object, cast from the wrapper's field a.
 * As in the interstitial adapter, c builds extras from the configuration's fields d and c and sets
 * them with keywords. It then loads with the configuration's string a as bytes. The only other
 * difference from the interstitial adapter is the superclass, R0.d, which receives the callback,
 * initializer and factory.
 */
package app.ads.inmobi;

import G1.p_2;

import Q0.j_2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiRewardedAdapter extends R0.d {
    @Override
    public final void c(@NonNull p_2 rewardedWrapper, @NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration) {
        HashMap<String, String> extras = j_2.a(mediationRewardedAdConfiguration.d, "c_google", mediationRewardedAdConfiguration.c).a;
        ((InMobiInterstitial) rewardedWrapper.a).setExtras(extras);
        ((InMobiInterstitial) rewardedWrapper.a).setKeywords("");
        ((InMobiInterstitial) rewardedWrapper.a).load(mediationRewardedAdConfiguration.a.getBytes());
    }

    public InMobiRewardedAdapter(MediationAdLoadCallback callback, com.google.ads.mediation.inmobi.a_2 initializer, Q0.c_2 factory) {
        super(callback, initializer, factory);
    }
}
