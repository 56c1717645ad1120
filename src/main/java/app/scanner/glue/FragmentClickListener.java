/*
 * Routes a view click to one of two fragments, chosen by an integer kind fixed at construction.
 * Kind 0 forwards the click to the nearby screen's state action. Any other kind hides the
 * now-playing bottom sheet through the sleep timer fragment's view model.
 */
package app.scanner.glue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel;
import police.scanner.radio.broadcastify.citizen.ui.player.SleepTimerFragment;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * 0 means the fragment is a NearbyFragment, and every other value means a SleepTimerFragment;
     * a mismatched pair fails at the cast with ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NearbyFragment nearbyFragment = (NearbyFragment) this.fragment;
                nearbyFragment.onStateActionClick();
                return;
            default:
                SleepTimerFragment sleepTimerFragment = (SleepTimerFragment) this.fragment;
                NowPlayingViewModel nowPlayingViewModel = (NowPlayingViewModel) sleepTimerFragment.viewModelLazy.getValue();
                // Writing STATE_HIDDEN to the shared sheet state lets whoever observes it collapse
                // the sheet, rather than this listener touching the view.
                nowPlayingViewModel.sheetState.setValue(BottomSheetBehavior.STATE_HIDDEN);
                return;
        }
    }
}
