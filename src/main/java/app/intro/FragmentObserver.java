/*
 * Reacts to LiveData changes for one of three fragments, picked by kind. Kind 0 logs the
 * coarse-location permission result while the intro pager is on page index 2, kind 1 passes a
 * Boolean playing flag to the player, and any other kind shows the adid string on the debug
 * screen's key_adid preference and makes that preference clickable. Each branch casts the fragment
 * and value without a check, so a wrong pairing throws ClassCastException when a change arrives.
 */
package app.intro;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import app.bootstrap.Analytics;
import app.ext.FragmentExtKt;
import app.settings.listeners.DebugOptionClickListener;
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBBinding;
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment;
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;
import police.scanner.radio.broadcastify.citizen.ui.settings.DebugFragment;

/**
 * Observer shared by the intro, player and debug fragments; {@link #kind} selects the handler.
 */
public final class FragmentObserver implements Observer {

    public final int kind;

    public final Fragment fragment;

    public FragmentObserver(final Fragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (kind) {
            case 0: {
                IntroBFragment frag = (IntroBFragment) fragment;
                Boolean flag = (Boolean) value;
                FragmentIntroBBinding binding = (FragmentIntroBBinding) frag.binding;
                // Nothing is logged without a binding, or when the pager shows any page other than
                // index 2.
                if (binding == null || binding.viewPager.getCurrentItem() != 2) {
                    break;
                }
                // Report the location permission state while the location page is shown.
                final int granted = FragmentExtKt.checkSelfPermission(
                        frag, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        ? 0
                        : 1;
                // The logged value is 0 when the permission is granted and -1 when it is not. For
                // example, PERMISSION_GRANTED gives granted = 1, which is logged as 0L.
                Analytics.logEvent("location_authorization", frag.source,
                        null, granted != 0 ? 0L : -1L, null);
                break;
            }
            case 1: {
                PlayerFragment frag = (PlayerFragment) fragment;
                // A null value throws NullPointerException on unboxing.
                if (!(Boolean) value) {
                    frag.setPlaying(false);
                } else {
                    frag.setPlaying(true);
                }
                break;
            }
            default: {
                DebugFragment frag = (DebugFragment) fragment;
                String adid = (String) value;
                // A null adid leaves the preference as it was.
                if (adid == null) {
                    break;
                }

                Preference pref = frag.findPreference("key_adid");
                // findPreference gives null when no preference has this key, and then the change
                // is dropped.
                if (pref != null) {
                    pref.setSummary(adid);
                    // The click listener gets the same adid string that the summary shows.
                    pref.setOnPreferenceClickListener(new DebugOptionClickListener(frag, adid));
                }
                break;
            }
        }
    }
}
