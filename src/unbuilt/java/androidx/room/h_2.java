package androidx.room;

import android.os.Bundle;

import com.appsflyer.AFLogger;
import com.facebook.appevents.UserDataStore;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.ui;

import kotlin.jvm.functions.Function1;

public final class h_2 implements Runnable {
    public final Object target;
    // Selects which of the merged tasks run() performs.
    public final int kind;

    public h_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must match the kind: RoomTrackingLiveData for 0, a Function1 for 1, a Bundle for 2,
        // InMobiAudio for 3, ui for anything else.
        switch (this.kind) {
            case 0:
                RoomTrackingLiveData.b((RoomTrackingLiveData) this.target);
                return;
            case 1:
                AFLogger.c((Function1) this.target);
                return;
            case 2:
                UserDataStore.b((Bundle) this.target);
                return;
            case 3:
                InMobiAudio.a((InMobiAudio) this.target);
                return;
            default:
                ui.a((ui) this.target);
                return;
        }
    }
}
