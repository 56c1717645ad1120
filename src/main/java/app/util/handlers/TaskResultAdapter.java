package app.util.handlers;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import police.scanner.radio.broadcastify.citizen.location.LocationLiveData;

/**
 * One class serves two callback roles, and target must match the role in use: a
 * TaskCompletionSource for then, a ResultHandler for onSuccess. A mismatch throws
 * ClassCastException.
 */
public final class TaskResultAdapter implements OnSuccessListener, Continuation {
    public final Object target;

    public TaskResultAdapter(Object target) {
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource tcs = (TaskCompletionSource) this.target;
        if (task.isSuccessful()) {
            tcs.setResult(task.getResult());
            return null;
        }
        // When the task failed without an exception, tcs is left untouched. The method returns
        // null on every path.
        Exception exception = task.getException();
        if (exception != null) {
            tcs.setException(exception);
        }
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        ResultHandler handler = (ResultHandler) this.target;

        // Reading the static field makes sure LocationLiveData is initialised
        LocationRequest locationRequest = LocationLiveData.locationRequest;

        // The result is passed on unchanged, so ResultHandler decides how to read it from its own
        // mode.
        handler.invoke(result);
    }
}
