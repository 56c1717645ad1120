package app.util.handlers;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import police.scanner.radio.broadcastify.citizen.location.LocationLiveData;

/**
 * One class serves three callback roles, and target must match the role in use: a
 * TaskCompletionSource for c, an EventTime for invoke, a ResultHandler for onSuccess. A mismatch
 * throws ClassCastException.
 */
public final class TaskResultAdapter implements OnSuccessListener, Continuation, ListenerSet.Event {
    public final Object target;

    public TaskResultAdapter(Object target) {
        this.target = target;
    }

    @Override
    public Object c(Task task) {
        TaskCompletionSource tcs = (TaskCompletionSource) this.target;
        if (task.m()) {
            tcs.d(task.i());
            return null;
        }
        // When m() is false and h() gives null, tcs is left untouched. The method returns null on
        // every path.
        Exception exception = task.h();
        if (exception != null) {
            tcs.c(exception);
        }
        return null;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.H((AnalyticsListener.EventTime) this.target, (AnalyticsListener) obj);
    }

    @Override
    public void onSuccess(Object p0) {
        ResultHandler handler = (ResultHandler) this.target;

        // Reading the static field makes sure LocationLiveData is initialised
        LocationRequest locationRequest = LocationLiveData.request;

        // The result is passed on unchanged, so ResultHandler decides how to read it from its own
        // mode.
        handler.invoke(p0);
    }
}
