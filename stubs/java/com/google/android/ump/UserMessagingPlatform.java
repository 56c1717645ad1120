package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the User Messaging Platform (Google's consent SDK, not served here), whose consent
 * service cannot be reached. Only the members the app calls. Each consent information update
 * answers, on the main thread as the SDK does, that consent is not required here, so ads can be
 * requested; there is never a form to load or show. Each answer goes to the system log under the
 * tag "UserMessagingPlatform".
 */
public final class UserMessagingPlatform {
    private static final String TAG = "UserMessagingPlatform";
    /** The SDK's error code for an operation that cannot be done in the current state. */
    private static final int INVALID_OPERATION = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Information INFORMATION = new Information();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        FormError error = new FormError(INVALID_OPERATION, "No available form can be built.");
        MAIN.post(() -> onFailure.onConsentFormLoadFailure(error));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = INFORMATION.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
                ? new FormError(INVALID_OPERATION, "No available form can be built.") : null;
        MAIN.post(() -> listener.onConsentFormDismissed(error));
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = new FormError(INVALID_OPERATION, "Privacy options form is not required.");
        MAIN.post(() -> listener.onConsentFormDismissed(error));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /** This install's consent state: unknown until an update answers. */
    private static final class Information implements ConsentInformation {
        /**
         * Held only in memory, so each process starts UNKNOWN and canRequestAds is false until the
         * first update answers, while the SDK keeps the consent state on disk across launches.
         */
        private volatile int status = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            ConsentDebugSettings debug = params.debugSettings;
            MAIN.post(() -> {
                // Every update ends here, whatever the debug settings or the under-age tag, while
                // the SDK asks its server and may answer REQUIRED.
                status = ConsentStatus.NOT_REQUIRED;
                Log.i(TAG, "Consent information updated: consent not required, ads can be requested"
                        + (debug == null ? "" : " (debug geography " + debug.debugGeography
                        + ", test devices " + debug.testDeviceHashedIds + ")"));
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return status == ConsentStatus.UNKNOWN
                    ? PrivacyOptionsRequirementStatus.UNKNOWN : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
        }
    }
}
