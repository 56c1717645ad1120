package androidx.room;

import android.os.Bundle;

import com.appsflyer.AFLogger;
import com.facebook.appevents.UserDataStore;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.ui;

import kotlin.jvm.functions.Function1;

public final class h_2 implements Runnable {
    public final Object b;
    // Selects which of the merged tasks run() performs.
    public final int a;

    public h_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override
    public final void run() {
        // b must match the kind: RoomTrackingLiveData for 0, a Function1 for 1, a Bundle for 2,
        // InMobiAudio for 3, ui for anything else.
        switch (this.a) {
            case 0:
                RoomTrackingLiveData.b((RoomTrackingLiveData) this.b);
                return;
            case 1:
                AFLogger.c((Function1) this.b);
                return;
            case 2:
                UserDataStore.b((Bundle) this.b);
                return;
            case 3:
                InMobiAudio.a((InMobiAudio) this.b);
                return;
            default:
                ui.a((ui) this.b);
                return;
        }
    }
}
