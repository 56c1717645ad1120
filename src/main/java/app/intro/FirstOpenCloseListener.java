/*
 * On each click, makes four Analytics.logEvent calls covering the close of the first-open purchase
 * screen and the end of the tutorial. Only after all four return does it post a new
 * OnboardingEvent through the shared EventBus instance.
 */
package app.intro;

import android.view.View;

import app.bootstrap.Analytics;
import app.support.EventBus;
import app.events.OnboardingEvent;

/**
 * Logs the closing of the first-open purchase screen and posts the end of onboarding.
 */
public final class FirstOpenCloseListener implements View.OnClickListener {

    @Override
    public final void onClick(final View view) {
        Analytics.logEvent("first_open_iap_close", null, null, null, null);
        Analytics.logEvent("iap_close", "first_open", null, null, null);
        Analytics.logEvent("tutorial", "done", null, 0L, null);
        Analytics.logEvent("tutorial_iap_close", null, "radio.scanner.pro.p1y,radio.scanner.pro.p1m,radio.scanner.pro.p1w", null, null);
        EventBus.Companion.getInstance().post(new OnboardingEvent());
    }
}
