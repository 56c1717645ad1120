/*
 * Builds the low-importance notification channel with a fixed id, so callers choose only the
 * channel's user-visible name.
 */
package app.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NowPlayingChannelFactory {

    public static final NotificationChannel createNowPlayingChannel(String notificationName) {
        return new NotificationChannel("police.scanner.radio.NOW_PLAYING", notificationName, NotificationManager.IMPORTANCE_LOW);
    }

}
