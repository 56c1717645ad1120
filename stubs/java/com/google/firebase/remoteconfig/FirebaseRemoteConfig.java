/*
 * One shared instance, and getString reads JVM system properties.
 */
package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config, which is not served here. Only the members the app calls.
 * A value comes from the system property "remote_config.KEY"; a key without one reads as "", as an
 * unset key does in the real service.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty("remote_config." + key, "");
    }
}
