/*
 * Creates its own native ad request, registers itself as that request's listener, and relays
 * failures to a mediation custom-event listener. The constructor marks the request standalone
 * before any failure can arrive. onRequestFailed logs the error and, if a listener has been set,
 * reports an AdError to it.
 */
package ads.mediation;

import app.core.SdkHelper;
import app.core.HyBidLogger;

import android.text.TextUtils;

import app.errors.ErrorCode;

import com.google.android.gms.ads.AdError;

import app.requests.AdRequest;

import net.pubnative.hybid.adapters.admob.mediation.HyBidMediationNativeCustomEvent;
import net.pubnative.lite.sdk.HyBidError;

import app.models.IntegrationType;

public final class NativeAdRequestListener implements AdRequest.Listener {

    public final EmptyAdRequest request = new EmptyAdRequest();
    /**
     * Stays null until assigned from outside, and while it is null failures are only logged.
     */
    public HyBidMediationNativeCustomEvent.a_2 listener;

    public NativeAdRequestListener() {
        request.setIntegrationType(IntegrationType.STANDALONE);
        request.listener = this;
        new SdkHelper();
    }

    @Override public final void onRequestFailed(Throwable throwable) {
        // A no-fill HyBidError only triggers a warning check, and other HyBidErrors are logged as
        // errors. Any other throwable skips this logging.
        if (throwable instanceof HyBidError) {
            if (((HyBidError)throwable).a == ErrorCode.NO_FILL) {
                throwable.getMessage();
                HyBidLogger.checkWarning();
            } else {
                HyBidLogger.logError("HyBidNativeAdRequest", throwable.getMessage(), null);
            }
        }

        HyBidMediationNativeCustomEvent.a_2 listener = this.listener;
        if (listener != null) {
            HyBidLogger.logError("HyBidMediationNativeCustomEvent", throwable.getMessage(), null);
            // A null or empty message falls back to "No fill.", so the code-3 AdError always
            // carries text.
            String message = !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "No fill.";
            listener.b.a(new AdError(3, message, "undefined", null));
        }
    }

}
