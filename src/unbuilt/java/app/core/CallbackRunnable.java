/*
 * Packages a callback with an advertising identifier and a tracking flag so that delivery can be
 * handed to an executor or handler and run later; run passes the stored values unchanged, boxing
 * the flag to Boolean.
 */
package app.core;

public final class CallbackRunnable implements Runnable {
    public final boolean isLimitAdTrackingEnabled;
    public final String advertisingId;
    public final AdvertisingIdHelper.AdInfoCallback callback;

    public CallbackRunnable(AdvertisingIdHelper.AdInfoCallback callback, String advertisingId, boolean isLimitAdTrackingEnabled) {
        this.callback = callback;
        this.advertisingId = advertisingId;
        this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
    }

    @Override
    public final void run() {
        this.callback.onResult(this.advertisingId, this.isLimitAdTrackingEnabled);
    }
}
