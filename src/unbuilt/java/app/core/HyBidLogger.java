/*
 * Sends error messages to Android's log under the tag HyBid, each prefixed with the caller's tag
 * in brackets. A fixed level gates them, compared with the error level through LogLevel's numbers
 * 1 to 6.
 */
package app.core;

import android.util.Log;

import ads.util.StringConcat;

public final class HyBidLogger {
    /**
     * Fixed at info, so errors are logged. 3 <= 5 passes the check in logError.
     */
    public static final LogLevel level = LogLevel.info;


    public static void checkInfo() {
        if (level != null) {
            level.getValue();
            LogLevel.debug.getValue();
        }
    }

    public static void logError(String tag, String message, Throwable error) {
        // Logs unless the level is above error, which with these values means only when it is none
        // (6).
        if (level != null && level.getValue() <= LogLevel.error.getValue()) {
            // For tag CheckUtils and message x the logged text is "[CheckUtils] x"; the throwable,
            // which may be null, is passed on to Log.e.
            Log.e("HyBid", StringConcat.concatStrings("[", tag, "] ", message), error);
        }
    }


    public static void checkWarning() {
        if (level != null) {
            level.getValue();
            LogLevel.warning.getValue();
        }
    }

    /**
     * Values rise with severity. A message is logged when its level is at least the configured
     * one.
     */
    public enum LogLevel {
        verbose(1),
        debug(2),
        info(3),
        warning(4),
        error(5),
        none(6);

        final private int mValue;

        LogLevel(int n) {
            mValue = n;
        }

        public int getValue() {
            return mValue;
        }
    }
}
