/*
 * Writes an error event for the current session through the controller's session writer, with its
 * time in seconds. It does nothing while the controller's crash handler reports that it is
 * handling an exception, or when no session id is current.
 */
package reporting;

import android.util.Log;

public final class CrashReportTask implements Runnable {
    public final long timestamp;
    public final Throwable throwable;
    public final MetadataMapper controller;
    public final Thread thread;

    public CrashReportTask(
            MetadataMapper controller, long timestamp, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        final CrashHandler crashHandler = this.controller.crashHandler;
        // A missing crash handler does not block the write, because the flag is read only when the
        // handler exists.
        if (crashHandler != null && crashHandler.handlingException.get()) {
            return;
        }
        // Integer division truncates, so a timestamp of 1500 becomes 1.
        final long timestampSeconds = timestamp / 1000;
        final String sessionIdentifier = controller.currentSessionId();
        if (sessionIdentifier == null) {
            return;
        }

        // Only the verbose-level check remains of the debug log.
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
        this.controller.sessionWriter.persistEvent(timestampSeconds, thread, throwable, sessionIdentifier, "error", false);
    }
}
