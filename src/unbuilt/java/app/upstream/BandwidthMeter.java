/*
 * Declares how callers register analytics listeners, remove sample listeners and get an optional
 * transfer lookup. A nested callback delivers timed samples of bytes and bitrate.
 */
package app.upstream;

import android.os.Handler;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsListener;

public interface BandwidthMeter {

    void addEventListener(Handler handler, AnalyticsListener eventListener);

    @Nullable
    ChannelLookup getTransferListener();

    void removeEventListener(BandwidthSampleListener eventListener);

    public interface BandwidthSampleListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

}
