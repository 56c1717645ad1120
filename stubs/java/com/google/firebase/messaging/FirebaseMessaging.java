package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * Stand-in for Firebase Cloud Messaging, whose service cannot run here. Only the members the app
 * calls: the push token is made the first time it is asked for and kept in this stand-in's own
 * preferences, so it stays the same for the install, as the service's registration does.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This install's push token: an installation id and a registration, as the service gives. */
    public synchronized Task<String> getToken() {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // Made locally and never registered, so no message sent to it can arrive, while the
            // service issues its token from its server.
            token = random(16) + ":APA91b" + random(100);
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
