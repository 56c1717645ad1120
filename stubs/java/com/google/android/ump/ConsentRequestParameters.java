package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's ConsentRequestParameters (the consent SDK, not served
 * here): what a consent information update is asked with.
 */
public class ConsentRequestParameters {
    final ConsentDebugSettings debugSettings;
    final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        debugSettings = builder.debugSettings;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private ConsentDebugSettings debugSettings;
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
