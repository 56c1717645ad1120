/*
 * Builds ProcessDetails records that describe Android processes for crash reports.
 * createProcessDetails wraps one given pid, importance and name. getAppProcessDetails asks the
 * ActivityManager for the running processes, keeps those under the application's uid, and builds
 * one record per process with the same builder steps, marking the main process. Both methods throw
 * NullPointerException when a process name is null.
 */
package crashlytics

import android.app.ActivityManager
import android.content.Context

import report.ProcessDetails

object ProcessInfoUtils {

    /**
     * Builds details for a single process. defaultProcess is always false, and importance defaults
     * to 0.
     */
    @JvmStatic
    fun createProcessDetails(pid: Int, importance: Int = 0, processName: String): ProcessDetails {
        val builder = ProcessDetails.Builder()
        // processName is non-null in Kotlin, so this check only catches a null passed in from Java
        // callers.
        if (processName == null) {
            throw NullPointerException("Null processName")
        }
        builder.processName = processName
        builder.pid = pid
        builder.importance = importance
        builder.defaultProcess = false
        return builder.build()
    }

    @JvmStatic
    fun getAppProcessDetails(context: Context): ArrayList<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val systemService = context.getSystemService("activity")
        // If the service is missing or is not an ActivityManager, or its process list is null,
        // processing continues on an empty list and the method returns an empty result.
        val manager = systemService as? ActivityManager
        val list = manager?.runningAppProcesses
        val processes = (list ?: emptyList()).toMutableList()
        val ownProcesses = ArrayList<ActivityManager.RunningAppProcessInfo>()
        for (process in processes) {
            if (process.uid == uid) {
                ownProcesses.add(process)
            }
        }
        val details = ArrayList<ProcessDetails>(ownProcesses.size)
        for (info in ownProcesses) {
            val builder = ProcessDetails.Builder()
            val infoProcessName = info.processName
            // A matching process without a name aborts the whole call with NullPointerException.
            if (infoProcessName == null) {
                throw NullPointerException("Null processName")
            }
            builder.processName = infoProcessName
            builder.pid = info.pid
            builder.importance = info.importance
            // Marks the process whose name equals the application's main process name.
            builder.defaultProcess = info.processName == processName
            details.add(builder.build())
        }
        return details
    }
}
