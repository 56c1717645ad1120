/*
 * Runs one of four deferred actions chosen by kind, casting the two stored objects to the types
 * that action expects. Kind 0 hands a bitmap to an image task's callback, 1 passes a string to an
 * audio event dispatcher, and 2 finishes a scheduled job. Any other kind passes a string to Uk.a.
 * Callers must pair each kind with matching argument types, or run throws ClassCastException.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Bitmap;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.inmobi.media.Uk;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ImageLoadTask task = (ImageLoadTask) first;
                Bitmap bitmap = (Bitmap) second;
                // the callback is delivered at most once
                ImageLoadTask.Callback callback = task.callback;
                // Clearing the field before the call means a second run for the same task reads
                // null and skips delivery.
                task.callback = null;
                if (callback != null) {
                    callback.onImageLoaded(bitmap);
                }
                return;
            }
            case 1:
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) first,
                        (String) second);
                return;
            case 2: {
                JobService service = (JobInfoSchedulerService) first;
                JobParameters parameters = (JobParameters) second;
                int schedulerFlag = JobInfoSchedulerService.a;
                // False tells the job scheduler that this job does not need to be rescheduled.
                service.jobFinished(parameters, false);
                return;
            }
            default:
                Uk.a((Uk) first, (String) second);
                return;
        }
    }
}
