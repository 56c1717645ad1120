/*
 * Bundles several unrelated callbacks in one class: media factory methods that return ADTS
 * extractors or a MediaParser-backed progressive extractor, a task continuation that deletes a
 * crash report's file, and a boolean callback that starts ANR report upload and periodic ANR
 * checks. The remaining ExtractorsFactory methods pass this instance to static helpers in c_2. The
 * class has no fields, so no entry point depends on another having run.
 */
package app.media;

import reporting.CrashReport;

import android.net.Uri;
import android.util.Log;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.AdtsExtractor;

import app.anr.AnrDetector;
import app.anr.AnrReportSender;

import com.facebook.internal.j_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.facebook.progress.ReportingSettings;

public final class ExtractorSetup implements ProgressiveMediaExtractor.Factory, j_2.a_2, ExtractorsFactory, Continuation {
    /**
     * When task.m() is true, this deletes the CrashReport file and returns true. Otherwise it
     * calls task.h() and returns false. Whether the delete succeeds does not change the return
     * value.
     */
    public final Object c(Task task) {
        if (task.m()) {
            CrashReport crashReport = (CrashReport) task.i();
            crashReport.getClass();
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            File reportFile = crashReport.getFile();
            if (reportFile.delete()) {
                reportFile.getPath();
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            } else {
                reportFile.getPath();
            }
            return true;
        }
        task.h();
        return false;
    }

    public final Extractor[] createExtractors() {
        return AdtsExtractor.a();
    }

    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }

    /**
     * Does nothing when enabled is false. The class-level lock together with getAndSet means the
     * upload and the ANR check schedule start at most once while uploadInProgress stays true.
     */
    public final void d(boolean enabled) {
        if (enabled) {
            synchronized (AnrReportSender.class) {
                if (!AnrReportSender.uploadInProgress.getAndSet(true)) {
                    if (ReportingSettings.isEnabled()) {
                        AnrReportSender.uploadAnrReports();
                    }
                    // The check starts with no delay and repeats every 500 ms. It is scheduled
                    // even when reporting is disabled and no upload ran.
                    AnrDetector.scheduler.scheduleAtFixedRate(AnrDetector.checkTask, 0, 500, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return androidx.media3.extractor.c_2.b(this, enabled);
    }

    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return androidx.media3.extractor.c_2.c(this, factory);
    }

    public final Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return androidx.media3.extractor.c_2.a(this, uri, responseHeaders);
    }
}
