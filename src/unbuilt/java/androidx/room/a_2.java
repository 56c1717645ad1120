/*
 * Runs one task on a stored target, picked by kind 0 to 7, and each kind expects a target of a
 * different type. Most kinds forward to a single call; kind 3 acts only when the time picker's
 * presenter field holds an i_2, and kind 6 steps a ListenerRegistry through a small state switch.
 */
package androidx.room;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.amazon.device.ads.q_2;
import com.facebook.GraphRequest;
import com.facebook.internal.o_2;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.i_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.qa;

import app.mraid.ListenerRegistry;
import app.mraid.OnCloseListener;

public final class a_2 implements Runnable {
    public final Object target;
    // Selects which of the merged tasks run() performs.
    public final int kind;

    public a_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AutoCloser.b((AutoCloser) this.target);
                return;
            case 1:
                DTBAdMRAIDInterstitialController.g((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 2:
                ((o_2.b_2) this.target).onError();
                return;
            case 3:
                // The presenter is checked with instanceof because other presenter types get no
                // c() call; a null field also skips it.
                Object presenter = ((MaterialTimePicker) this.target).i;
                if (presenter instanceof i_2) {
                    ((i_2) presenter).c();
                    return;
                }
                return;
            case 4:
                l1_2.c((l1_2) this.target);
                return;
            case 5:
                qa.e((qa) this.target);
                return;
            case 6:
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.target;
                int state = listenerRegistry.state;
                // States 1 and 2 close: the registered close listener takes over if one is set,
                // else the registry closes itself. State 3 restores the view, and any other state
                // does nothing.
                if (state == 1 || state == 2) {
                    OnCloseListener onCloseListener = listenerRegistry.closeListener;
                    if (onCloseListener != null) {
                        onCloseListener.onClose();
                        return;
                    } else {
                        listenerRegistry.close();
                        return;
                    }
                } else if (state != 3) {
                    return;
                } else {
                    // Restoring sets state 1 and restored, re-adds adView at index 0, then posts a
                    // follow-up task to the handler, so it runs after the current message.
                    listenerRegistry.state = 1;
                    listenerRegistry.restored = true;
                    listenerRegistry.addView(listenerRegistry.adView, 0);
                    listenerRegistry.handler.post(new q_2(listenerRegistry, 2));
                    return;
                }
            default:
                ((GraphRequest.e_2) this.target).b();
                return;
        }
    }

    public a_2(GraphRequest.b_2 callback, long current, long total) {
        this.kind = 7;
        this.target = callback;
    }
}
