/*
 * Packs a deferred action behind Function0: the constructor stores a target and a kind, and each
 * invoke casts target to the type that kind expects. Kind 0 makes a wake lock from a
 * WakeLockManager's PowerManager, kinds 1 and 3 make view-model factories for two fragments, and
 * kinds 2, 4 and all others delegate to static calls.
 */
package app.player;

import android.os.PowerManager;

import androidx.navigation.NavDeepLink;

import app.ext.FragmentExtKt;

import com.inmobi.media.Ld;
import com.inmobi.media.Tc;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment;
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment;

public final class DeferredInvoker implements Function0 {
    public final Object target;
    public final int kind;

    public DeferredInvoker(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // The target must match the cast for its kind or invoke throws ClassCastException, and any
        // kind outside 0 to 4, negatives included, falls to the Tc branch.
        switch (kind) {
            case 0: {
                // Creating the partial wake lock does not acquire it, so whoever receives it must
                // acquire and release it.
                return ((WakeLockManager) this.target).powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Player::AwakeManager");
            }
            case 1: {
                return FragmentExtKt.createViewModelFactory((FavoritesFragment) this.target);
            }
            case 2: {
                return NavDeepLink.d((NavDeepLink) this.target);
            }
            case 3: {
                return FragmentExtKt.createViewModelFactory((RecordingsFragment) this.target);
            }
            case 4: {
                return Ld.b((Ld) this.target);
            }
            default: {
                return Tc.b((Tc) this.target);
            }
        }
    }
}
