/*
 * Kotlin one-argument callback whose behaviour depends on the mode stored with its target. Mode 0
 * treats the target as the ScannerApp and the argument as a token string, and passes both to
 * AppsFlyer's uninstall-token update. Any other mode casts the target to LiveEvent and sets its
 * value to the argument.
 */
package app.bootstrap;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import police.scanner.radio.broadcastify.citizen.ScannerApp;
import police.scanner.radio.broadcastify.citizen.ext.LiveEvent;

public final class EventCallback implements Function1 {
    public final int mode;
    public final Object target;

    public EventCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                // Pairing mode 0 with a non-ScannerApp target or a non-String value throws
                // ClassCastException here.
                Context context = (ScannerApp) this.target;
                String token = (String) value;
                int i = ScannerApp.stable;
                AppsFlyerLib.getInstance().updateServerUninstallToken(context.getApplicationContext(), token);
                return Unit.INSTANCE;
            default:
                ((LiveEvent) this.target).setValue(value);
                return Unit.INSTANCE;
        }
    }
}
