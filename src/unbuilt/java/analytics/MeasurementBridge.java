/*
 * Adapts a zzdf measurement instance to the zzjz interface. Most methods wrap their arguments in a
 * small task object and hand it to the instance's e method. The four String-returning methods also
 * create a zzcs result holder, pass it with the task, and read it back with W0 using a per-method
 * wait value. Map, list and int lookups are read from the instance directly without a task. zza
 * falls back to a made-up value when its task yields no result.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.C_2;
import com.google.android.gms.internal.measurement.D_2;
import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.internal.measurement.N_2;
import com.google.android.gms.internal.measurement.t_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.android.gms.internal.measurement.zzdf;
import com.google.android.gms.measurement.internal.zzjz;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MeasurementBridge implements zzjz {
    public final zzdf measurementImpl;

    public MeasurementBridge(zzdf impl) {
        this.measurementImpl = impl;
    }

    @Override
    public final void L(String key) {
        zzdf impl = this.measurementImpl;
        impl.e(new B_2(impl, key));
    }

    @Override
    public final void a0(Bundle bundle) {
        zzdf impl = this.measurementImpl;
        impl.e(new t_2(impl, bundle));
    }

    @Override
    public final int b(String s) {
        return this.measurementImpl.a(s);
    }

    @Override
    public final void d(@Nullable Bundle bundle, String s, @Nullable String s2) {
        zzdf impl = this.measurementImpl;
        impl.e(new w_2(impl, s, s2, bundle));
    }

    @Override
    public final void e(Bundle bundle, String key, String value) {
        zzdf impl = this.measurementImpl;
        // Unlike d, this passes a trailing true flag into the task along with the key, value and
        // bundle.
        impl.e(new N_2(impl, key, value, bundle, true));
    }

    @Override
    public final @Nullable String f() {
        zzcs task = new zzcs();
        zzdf impl = this.measurementImpl;
        impl.e(new D_2(impl, task));
        // The wait value here is 50, against 500 in j, k and n. A null result is returned as is.
        return (String) task.W0(50);
    }

    @Override
    public final Map<String, Object> g(@Nullable String s, @Nullable String s2, boolean az) {
        return this.measurementImpl.d(s, s2, az);
    }

    @Override
    public final @Nullable String j() {
        zzcs task = new zzcs();
        zzdf impl = this.measurementImpl;
        impl.e(new I_2(impl, task));
        return (String) task.W0(500);
    }

    @Override
    public final @Nullable String k() {
        zzcs task = new zzcs();
        zzdf impl = this.measurementImpl;
        impl.e(new F_2(impl, task));
        return (String) task.W0(500);
    }

    @Override
    public final @Nullable String n() {
        zzcs task = new zzcs();
        zzdf impl = this.measurementImpl;
        impl.e(new E_2(impl, task));
        return (String) task.W0(500);
    }

    @Override
    public final void x(String s) {
        zzdf impl = this.measurementImpl;
        impl.e(new C_2(impl, s));
    }

    @Override
    public final List<Bundle> H(@Nullable String s, @Nullable String s2) {
        return this.measurementImpl.c(s, s2);
    }

    @Override
    public final long zza() {
        zzcs task = new zzcs();
        zzdf impl = this.measurementImpl;
        impl.e(new G_2(impl, task));
        // P0 narrows the holder's result to Long. If that comes back null, no usable value arrived
        // and the fallback below runs.
        Long taskResult = (Long) zzcs.P0(Long.class, task.F0(500));
        if (taskResult != null) {
            return taskResult.longValue();
        }
        long nanoTime = System.nanoTime();
        impl.a.getClass();
        // The fallback seeds a Random with nanoTime XORed with wall-clock millis. It then adds a
        // counter kept on the instance, so repeated fallbacks differ even when seeds collide. For
        // example, a random 1000 with the counter now 3 returns 1003.
        long nanosAndMillis = nanoTime ^ System.currentTimeMillis();
        long nextLong = new Random(nanosAndMillis).nextLong();
        int fallbackCount = impl.e + 1;
        impl.e = fallbackCount;
        return nextLong + fallbackCount;
    }
}
