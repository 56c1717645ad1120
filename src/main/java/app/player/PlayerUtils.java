/*
 * Static helpers: one looks up the channel under the same id NowPlayingChannelFactory uses,
 * getting null from NotificationManager if that channel was never created; the other clips a
 * rectangle out of a canvas.
 */
package app.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.RectF;

public final class PlayerUtils {

    public static final NotificationChannel getNowPlayingChannel(final NotificationManager manager) {
        return manager.getNotificationChannel("police.scanner.radio.NOW_PLAYING");
    }

    public static final void clipOutRect(final Canvas canvas, final RectF rect) {
        canvas.clipOutRect(rect);
    }
}
