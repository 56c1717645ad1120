/*
 * Kotlin zero-argument function whose action is picked by the mode fixed at construction. Mode 0
 * sends AppsFlyer non-GDPR consent data and returns Unit. Any other mode builds and returns a new
 * PopularFragment, so callers must expect either result type.
 */
package app.bootstrap;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.AppLog;

import police.scanner.radio.broadcastify.citizen.ScannerApp;
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment;

public final class DeferredInit implements Function0 {
    public final int mode;

    public DeferredInit(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                int i = ScannerApp.stable;
                // Tell AppsFlyer the user is not subject to GDPR
                try {
                    // Failures from the SDK call are logged, not rethrown, so mode 0 still returns
                    // Unit.
                    AppsFlyerLib.getInstance().setConsentData(
                        AppsFlyerConsent.forNonGDPRUser());
                } catch (Exception e) {
                    AppLog.error(e, "GDPR: Failed to notify AppsFlyer");
                }
                return Unit.INSTANCE;
            default:
                return new PopularFragment();
        }
    }
}
