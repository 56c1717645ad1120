package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the User Messaging Platform's ConsentDebugSettings (the consent SDK, not served
 * here): the debug geography and the hashed ids of the test devices a request asks for.
 */
public class ConsentDebugSettings {
    /**
     * Here it is only logged; in the SDK, an EEA debug geography on a listed test device makes the
     * update answer as in the EEA.
     */
    final int debugGeography;
    final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(Builder builder) {
        debugGeography = builder.debugGeography;
        testDeviceHashedIds = new ArrayList<>(builder.testDeviceHashedIds);
    }

    public static class Builder {
        private int debugGeography;
        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
