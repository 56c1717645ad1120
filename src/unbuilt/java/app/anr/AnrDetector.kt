/*
 * Finds ANR states of this process and writes each new one as a JSON report file. reportAnr reads
 * ActivityManager's error states, keeps only NOT_RESPONDING entries with this app's uid, and
 * serializes the main thread's stack into a JSON array string. A stack equal to lastReportedStack
 * is skipped, so repeated checks of the same hang write one file. A report is built only when some
 * frame's class is under com.facebook, apart from click and touch handlers in the codeless and
 * suggested-events packages. It carries the version name, short message, stack and a seconds
 * timestamp, and is written through ReportFiles when valid.
 */
package app.anr

import android.app.ActivityManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.media.AnrReport
import app.media.ReportFiles
import app.tasks.DispatchRunnable
import com.facebook.FacebookSdk
import org.json.JSONArray
import java.util.concurrent.Executors

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {
    val appUid = android.os.Process.myUid()
    val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Shared across calls; it is set only when a report is built, before the report is written.
     */
    var lastReportedStack: String? = ""

    val checkTask = DispatchRunnable(1)


    @JvmStatic
    @VisibleForTesting
    fun reportAnr(activityManager: ActivityManager?) {
        // A null error list means no process is in an error state, so there is nothing to report;
        // activityManager must not be null.
        val errorStates = activityManager!!.processesInErrorState ?: return
        for (processError in errorStates) {
            if (processError.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                processError.uid == appUid) {
                val mainThread = Looper.getMainLooper().thread
                val stackArray = JSONArray()
                val stackTrace = mainThread.stackTrace
                for (element in stackTrace) {
                    stackArray.put(element.toString())
                }
                val stack = stackArray.toString()
                if (stack == lastReportedStack) {
                    continue
                }

                // Scans frames in order and stops at the first one that yields a report.
                for (element in mainThread.stackTrace ?: continue) {
                    val className = element.className
                    if (className.startsWith("com.facebook")) {
                        // Example: codeless.X.onClick is skipped and the scan moves to the next
                        // frame, while codeless.X.run or any other com.facebook frame produces the
                        // report.
                        if (className.startsWith("com.facebook.appevents.codeless") ||
                            className.startsWith("com.facebook.appevents.suggestedevents")
                        ) {
                            val methodName = element.methodName
                            if (methodName.startsWith("onClick")
                                || methodName.startsWith("onItemClick")
                                || methodName.startsWith("onTouch")
                                ) {
                                continue
                            }
                        }

                        lastReportedStack = stack
                        val shortMessage = processError.shortMsg
                        val report = AnrReport()
                        report.type = AnrReport.ReportType.AnrReport
                        val appContext = FacebookSdk.getApplicationContext()
                        var packageManager: PackageManager?
                        val packageName = appContext.packageName
                        var packageInfo: PackageInfo?
                        var versionName: String? = null
                        try {
                            packageManager = appContext.packageManager
                            packageInfo = packageManager.getPackageInfo(packageName, 0);
                            versionName = packageInfo?.versionName
                        } catch (e: PackageManager.NameNotFoundException) {
                            // the version name stays null
                        }

                        report.versionName = versionName
                        report.shortMessage = shortMessage
                        report.stack = stack
                        // Seconds since the epoch; a value of 1234567 names the file
                        // anr_log_1234567.json.
                        val now = System.currentTimeMillis() / 1000
                        report.timestamp = now
                        report.fileName = StringBuffer("anr_log_").append(now.toString()).append(".json").toString()

                        if (report.isValid) {
                            ReportFiles.writeFile(report.fileName, report.toString())
                        }
                        // At most one report is written per error entry.
                        break
                    }
                }
            }
        }
    }
}
