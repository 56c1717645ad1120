/*
 * Implements four interfaces in one class, but only d holds real logic. When enabled, d installs a
 * CrashCatcher as the default uncaught-exception handler at most once and sends pending reports.
 * When the CrashShield check passes, it also gathers valid report files into one batch of requests
 * to the instruments path. The remaining overrides log, return a task from Tasks, or forward to
 * other code.
 */
package app.startup

import android.net.Uri
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.Ac3Extractor
import app.facebook.crash.CrashCatcher
import app.facebook.progress.RequestBatch
import app.facebook.progress.RequestBatchTask
import app.facebook.progress.SdkState
import app.facebook.shield.CrashShieldFeature
import app.facebook.threadcheck.ThreadCheckFeature
import app.media.AnrReport
import app.media.CrashShieldSwitch
import app.media.ReportFileFilter
import app.media.ReportFiles
import app.media.ReportUploadCallback
import app.tracking.Logger2
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.D_2
import com.facebook.internal.E_2
import com.facebook.internal.j_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONException
import org.json.JSONObject
import util.functional.Consumer
import java.io.File

class StartupHandler : SuccessContinuation<Any?, Any?>, j_2.a_2, ExtractorsFactory, Consumer<Any?> {

    override fun accept(value: Any?) {
        Logger2.log()
    }

    override fun then(result: Any?): Task<Any?> {
        return Tasks.e(null)
    }

    override fun createExtractors(): Array<Extractor> {
        return Ac3Extractor.a()
    }

    /**
     * Nothing happens when enabled is false. The install step runs under CrashCatcher.lock, so two
     * concurrent calls cannot both see installed as null and install two handlers.
     */
    override fun d(enabled: Boolean) {
        if (!enabled) {
            return
        }
        synchronized(CrashCatcher.lock) {
            if (SdkState.isReady()) {
                CrashCatcher.Reports.sendAll()
            }
            // The installed field works as a once-only guard: later calls skip this block and
            // leave the current default handler in place.
            if (CrashCatcher.installed == null) {
                // The existing default handler is captured before it is replaced and is handed to
                // the new CrashCatcher.
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                val handler = CrashCatcher(defaultHandler)
                CrashCatcher.installed = handler
                Thread.setDefaultUncaughtExceptionHandler(handler)
            }
        }
        if (j_2.b(j_2.b_2.CrashShield)) {
            CrashShieldSwitch.enabled = true
            if (SdkState.isReady()) {
                if (!D_2.v()) {
                    val reportDir = ReportFiles.reportDirectory()
                    // A missing directory and a null result from listFiles both become an empty
                    // array, so the loop below then does nothing.
                    val reports: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        reportDir.listFiles(ReportFileFilter()) ?: arrayOf()
                    }
                    val list = ArrayList<GraphRequest>()
                    for (file in reports) {
                        val report = AnrReport.Loader.load(file)
                        // Only valid reports become requests; invalid ones are passed over here.
                        if (report.isValid()) {
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("crash_shield", report.toString())
                                // Each request targets "%s/instruments" filled in with
                                // FacebookSdk.b(), carries the report text under the crash_shield
                                // key, and gets its own ReportUploadCallback holding that report.
                                list.add(
                                    GraphRequest.c_2.h(
                                        null,
                                        String.format("%s/instruments", FacebookSdk.b()),
                                        jsonObject,
                                        ReportUploadCallback(report)
                                    )
                                )
                            } catch (ex: JSONException) {
                                // a report whose JSON can't be built is skipped
                            }
                        }
                    }
                    // All requests go out as a single RequestBatch on the executor from
                    // FacebookSdk.c(). When no report was valid, nothing is sent.
                    if (list.isNotEmpty()) {
                        val batch = RequestBatch(list)
                        E_2.c(batch)
                        RequestBatchTask(batch).executeOnExecutor(FacebookSdk.c())
                    }
                }
            }
            // reading the field loads the class
            CrashShieldFeature.state
        }
        // ThreadCheck is tested independently of CrashShield, so either class, both or neither may
        // be loaded.
        if (j_2.b(j_2.b_2.ThreadCheck)) {
            // reading the field loads the class
            ThreadCheckFeature.state
        }
    }

    /**
     * These three overrides pass this factory and their arguments to other functions and return
     * whatever those return.
     */
    override fun experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled: Boolean): ExtractorsFactory {
        return androidx.media3.extractor.c_2.b(this, textTrackTranscodingEnabled)
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        return androidx.media3.extractor.c_2.c(this, subtitleParserFactory)
    }

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return androidx.media3.extractor.c_2.a(this, uri, responseHeaders)
    }
}
