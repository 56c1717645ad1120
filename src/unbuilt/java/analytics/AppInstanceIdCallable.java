/*
 * Callable that posts a request task onto the analytics object's internal measurement instance. It
 * returns whatever that task's holder yields when W0 is called on it with 120000.
 */
package analytics;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.L_2;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.android.gms.internal.measurement.zzdf;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final @Nullable Object call() {
        zzdf impl = this.analytics.a;

        // Throws NullPointerException when the analytics object has no internal instance, before
        // any task is created or posted.
        Objects.requireNonNull(impl);
        zzcs task = new zzcs();
        impl.e(new L_2(impl, task));
        return task.W0(120000);
    }
}
