/*
 * Wraps a mediation native listener so it can be handed where a custom-event native listener is
 * expected; the wrapped listener is kept in a public final field.
 */
package app.ads.customevent;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

@VisibleForTesting
public final class CustomEventNativeForwarder implements CustomEventNativeListener {
    public final MediationNativeListener listener;

    public CustomEventNativeForwarder(MediationNativeListener mediationNativeListener) {
        this.listener = mediationNativeListener;
    }
}
