/*
 * Packs one deferred call into a Runnable. The action picks which static method runs, and target
 * and argument are cast to that method's two parameter types only when run() executes. As a
 * result, a wrong pairing fails inside run() with ClassCastException, not at construction.
 */
package app.upstream;

import android.content.Context;

import com.appsflyer.internal.AFj1uSDK;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.inmobi.media.Ca;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ChannelLookup.Listener listener = (ChannelLookup.Listener) this.target;
                ChannelLookup channelLookup = (ChannelLookup) this.argument;
                // getClass() is called so that a null target throws NullPointerException before
                // dispatch. The listener itself is not passed on.
                listener.getClass();
                ChannelLookup.Listener.dispatch(channelLookup);
                break;
            case 1:
                AFj1uSDK.a((AFj1uSDK) this.target, (Context) this.argument);
                break;
            case 2:
                AppEventQueue.b((AccessTokenAppIdPair) this.target, (AppEvent) this.argument);
                break;
            default:
                Ca.a((Ca) this.target, (String) this.argument);
                break;
        }
    }
}
