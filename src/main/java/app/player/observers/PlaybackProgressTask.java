/*
 * Keeps a now-playing view model's position LiveData in step with playback while the view model
 * asks for updates. The task with type 0 reads the view model's last PlaybackStateCompat and works
 * out the current position from it. It posts that position to one of two LiveData fields, then
 * queues a new copy of itself on the view model's handler. The chain stops once updatePosition is
 * false.
 */
package app.player.observers;

import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel;

public final class PlaybackProgressTask implements Runnable {
    // Selects what run() does.
    public final int type;
    public final Object target;

    public PlaybackProgressTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only type 0 does anything; any other type returns at once without rescheduling.
        switch (this.type) {
            case 0:
                NowPlayingViewModel nowPlayingViewModel = (NowPlayingViewModel) this.target;
                PlaybackStateCompat playbackStateCompat = nowPlayingViewModel.playbackState;
                MutableLiveData<Long> negativePositionData = nowPlayingViewModel.negativePosition;
                MutableLiveData<Long> positionData = nowPlayingViewModel.mediaPosition;
                int state = playbackStateCompat.getState();
                long updateTime = playbackStateCompat.getLastPositionUpdateTime();
                long position = playbackStateCompat.getPosition();
                // Advance the last reported position by the time passed since that report.
                if (state == PlaybackStateCompat.STATE_PLAYING) {
                    // In state 3, elapsed time is scaled by the playback speed: 500 ms at 2.0 adds 1000 ms.
                    position = (long) ((SystemClock.elapsedRealtime() - updateTime) * playbackStateCompat.getPlaybackSpeed() + position);
                } else if (state == PlaybackStateCompat.STATE_CONNECTING) {
                    // While connecting, the raw elapsed time is added with no speed factor. In any
                    // other state, the last reported position is used as it is.
                    position += SystemClock.elapsedRealtime() - updateTime;
                }
                Long value = positionData.getValue();
                // A positive position is posted only when it differs from the current value, so
                // repeated ticks at the same position post nothing. A position of exactly 0 goes
                // to neither field.
                if ((value == null || value.longValue() != position) && position > 0) {
                    positionData.postValue(position);
                } else if (position < 0) {
                    Long negativeValue = negativePositionData.getValue();
                    if (negativeValue == null || negativeValue.longValue() != position) {
                        negativePositionData.postValue(position);
                    }
                }
                // Each tick schedules a fresh task 200 ms later, so progress refreshes about five
                // times a second until updatePosition turns false.
                if (nowPlayingViewModel.updatePosition) {
                    nowPlayingViewModel.handler.postDelayed(new PlaybackProgressTask(nowPlayingViewModel, 0), 200L);
                    return;
                }
                return;
        }
    }
}
