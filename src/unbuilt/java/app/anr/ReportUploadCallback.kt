/*
 * Deletes each report's file after an upload, but only when response.c is null and response.d has
 * success set to true.
 */
package app.anr

import app.media.AnrReport
import app.media.ReportFiles
import com.facebook.GraphRequest
import org.json.JSONException
import app.facebook.progress.n_2

class ReportUploadCallback(val validReports: List<AnrReport>) : GraphRequest.b_2 {
    override fun a(response: n_2) {
        try {
            if (response.c == null) {
                val body = response.d
                // getBoolean throws JSONException when success is missing or is not a boolean; the
                // exception is caught and the files stay.
                if (body != null && body.getBoolean("success")) {
                    for (report in validReports) {
                        ReportFiles.deleteFile(report.fileName)
                    }
                }
            }
        } catch (e: JSONException) {
            /* no op */
        }
    }

}
