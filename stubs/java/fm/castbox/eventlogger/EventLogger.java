/*
 * Every logging call formats one line and writes it to the log only after enable(true). The
 * enable*Analytics calls and init's options have no effect, and init only sets installTime from
 * the package's first install time.
 */
package fm.castbox.eventlogger;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK that the app logs its events through (Firebase and Facebook
 * analytics behind one logger), which is not served here. Only the members the app calls; every
 * event goes to the system log under the tag "EventLogger".
 */
public class EventLogger {
    private static final String TAG = "EventLogger";
    private static final EventLogger INSTANCE = new EventLogger();

    private boolean enabled;
    /** Seconds since the app was installed, as read when the logger starts. */
    public long installTime;

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public EventLogger enableFirebaseAnalytics() {
        return this;
    }

    public EventLogger enableFacebookAnalytics() {
        return this;
    }

    public EventLogger enable(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public EventLogger init(Application application, Object options) {
        try {
            long installed = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).firstInstallTime;
            installTime = (System.currentTimeMillis() - installed) / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            installTime = 0;
        }
        return this;
    }

    public void logEvent(String name, String category, String itemName) {
        logEvent(name, category, itemName, null);
    }

    public void logEvent(String name, String category, String itemName, Map<String, ?> params) {
        log("event " + name + " category=" + category + " item=" + itemName + (params == null ? "" : " " + params));
    }

    public void logEventValue(String name, String category, String itemName, long value, Map<String, ?> params) {
        log("event " + name + " category=" + category + " item=" + itemName + " value=" + value
                + (params == null ? "" : " " + params));
    }

    public void logScreen(Activity activity, String screen) {
        log("screen " + screen);
    }

    public void logScreenPause(String screen) {
        log("screen_pause " + screen);
    }

    public void setUserProperty(String name, String value) {
        log("user_property " + name + "=" + value);
    }

    public void setUserId(String userId) {
        log("user_id " + userId);
    }

    public void logFacebookPurchase(double amount, String currency, Map<String, ?> params) {
        log("purchase " + amount + " " + currency + " " + params);
    }

    private void log(String line) {
        if (enabled) Log.i(TAG, line);
    }
}
