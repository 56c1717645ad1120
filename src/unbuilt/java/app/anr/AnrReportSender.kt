/*
 * Gathers stored ANR report files, keeps the valid ones, and sends the newest five as anr_reports,
 * unless D_2.v() returns true. Deleting the files after a successful send is left to
 * ReportUploadCallback, which receives the whole sorted list.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.media.AnrReport
import app.media.ReportFileFilter
import app.media.ReportFiles
import com.facebook.internal.D_2
import org.json.JSONArray
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReportSender {

    val uploadInProgress = AtomicBoolean(false)
    @JvmStatic
    @VisibleForTesting
    fun uploadAnrReports() {
        if (D_2.v()) {
            return
        }

        val reportFolder = ReportFiles.getReportDir()
        // A missing folder or a failed listing becomes an empty array, and an empty batch is still
        // sent.
        val anrFiles = reportFolder?.listFiles(ReportFileFilter()) ?: emptyArray<File>()
        val reports = ArrayList<AnrReport>(anrFiles.size)
        for (file in anrFiles) {
            val report = AnrReport.fromFile(file)
            reports.add(report)
        }
        val validReports = ArrayList<AnrReport>()
        for (report in reports) {
            if (report.isValid) {
                validReports.add(report)
            }
        }
        val sortedReports = validReports.sortedWith(AnrReportComparator(0))
        val reportsArray = JSONArray()
        // min caps the batch: eight valid reports send indices 0 to 4, and three reports send
        // indices 0 to 2.
        for (i in 0 until kotlin.math.min(sortedReports.size, 5)) {
            reportsArray.put(sortedReports[i])
        }

        ReportFiles.sendReports("anr_reports", reportsArray, ReportUploadCallback(sortedReports))
    }
}
