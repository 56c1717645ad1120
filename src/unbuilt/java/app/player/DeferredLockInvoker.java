/*
 * Follows the same kind-and-target pattern as DeferredInvoker. Kind 0 creates a low-latency Wi-Fi
 * lock from the WakeLockManager's WifiManager under the same tag, kind 1 makes a view-model
 * factory for NearbyFragment and kind 3 one for RecordingsFragment. Kinds 2, 4 and any other
 * delegate to static calls.
 */
package app.player;

import android.net.wifi.WifiManager;

import androidx.navigation.NavDeepLink;

import app.ext.FragmentExtKt;

import com.inmobi.media.Mc;
import com.inmobi.media.Tc;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment;

public final class DeferredLockInvoker implements Function0 {
    public final Object target;
    public final int kind;

    public DeferredLockInvoker(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // A target whose type does not fit its kind fails with ClassCastException only when invoke
        // runs, not at construction.
        switch (kind) {
            case 0: {
                // The returned Wi-Fi lock is created but not held, so the caller must acquire and
                // release it.
                return ((WakeLockManager) this.target).wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "Player::AwakeManager");
            }
            case 1: {
                return FragmentExtKt.createViewModelFactory((NearbyFragment) this.target);
            }
            case 2: {
                return NavDeepLink.c((NavDeepLink) this.target);
            }
            case 3: {
                return FragmentExtKt.createViewModelFactory((RecordingsFragment) this.target);
            }
            case 4:{
                return Mc.b((Mc) this.target);
            }
            default: {
                return Tc.a((Tc) this.target);
            }
        }
    }
}
