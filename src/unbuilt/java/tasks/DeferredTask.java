/*
 * Runnable whose mode, fixed at construction, selects one of six actions on a single target
 * object. Mode 0 reports an async-timeout failure for billing metadata, and modes 1 to 4 act on
 * different Play services ad objects. The default case drops a measurement service connection. A
 * target that does not match its mode fails at the cast.
 */
package tasks;

import android.content.ComponentName;
import android.os.Binder;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.internal.ads.Di;
import com.google.android.gms.internal.ads.F8_2;
import com.google.android.gms.internal.ads.zzbro;
import com.google.android.gms.internal.ads.zzfub;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.measurement.internal.zzhd;
import com.google.android.gms.measurement.internal.zzkq;
import com.google.android.gms.measurement.internal.zzlj;

public final class DeferredTask implements Runnable {
    public final int mode;
    public final Object target;

    public DeferredTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MetadataMapper metadataMapper = (MetadataMapper) this.target;
                BillingLogger logger = metadataMapper.logger;
                // Status is reset to 0 before the failure is logged. The same result object then
                // goes to both the logger and onResult, so both see one identical failure.
                logger.setStatus(0);
                zzie reason = zzie.EXECUTE_ASYNC_TIMEOUT;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.k;
                logger.logFailure(result, reason);
                metadataMapper.onResult(result);
                return;
            case 1:
                zzat adUtil = (zzat) this.target;
                adUtil.g = 4;
                adUtil.b();
                return;
            case 2:
                zzbro service = (zzbro) this.target;
                // Only when the service holds a connection does it call l and flush pending Binder
                // commands, which pushes queued calls out of the process right away.
                if (service.a != null) {
                    service.a.l();
                    Binder.flushPendingCommands();
                    return;
                }
                return;
            case 3:
                F8_2.S0((F8_2) this.target);
                return;
            case 4:
                zzfub adsHelper = (zzfub) this.target;
                // Logs a timestamped event only when r is set. The time is read from the helper's
                // own clock s, not from System.
                if (adsHelper.r != null) {
                    long currentTimeMillis = adsHelper.s.currentTimeMillis();
                    int r = adsHelper.r();
                    String f = adsHelper.f();
                    Di di = adsHelper.t;
                    adsHelper.r.f("pae", "paeo_ts", currentTimeMillis, r, 0, (String) null, di, f);
                    return;
                }
                return;
            default:
                zzkq measurementClient = ((zzlj) this.target).c;
                ComponentName componentName = new ComponentName(((zzhd) measurementClient.a).a, "com.google.android.gms.measurement.AppMeasurementService");
                measurementClient.r();
                // Clearing d_3 before logging and calling D means the disconnect steps run once. A
                // second run finds it null and does nothing.
                if (measurementClient.d_3 != null) {
                    measurementClient.d_3 = null;
                    measurementClient.l().n.b(componentName, "Disconnected from device MeasurementService");
                    measurementClient.r();
                    measurementClient.D();
                    return;
                }
                return;
        }
    }
}
