/*
 * One LiveData observer class serves four screens. Depending on type, it updates the favorites
 * list, the player's favorite icon, the alerts empty or content state, or the recordings list. The
 * delegate must be the fragment that type names, or the cast throws ClassCastException. Null lists
 * are ignored, and the recordings branch animates its changes through a DiffUtil result.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.kennyc.view.MultiStateView
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.databinding.FragmentAlertsBinding
import police.scanner.radio.broadcastify.citizen.databinding.FragmentRecordingsBinding
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.diff.DiffRecordingsCallback
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingAdapter
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment
import recorder.Recording

/**
 * type picks the fragment: 1 favorites list, 2 player favorite icon, 0 alerts empty state,
 * anything else recordings.
 */
class FragmentContentObserver(val delegate: BaseFragment<*>, val type: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (type) {
            1 -> {
                val fragment = delegate as FavoritesFragment
                val filteredFavorites: List<Station>? = data as List<Station>?
                if (filteredFavorites != null) {
                    // setList swaps in the new list, so the favorites adapter redraws all of its
                    // rows.
                    fragment.adapter.setList(filteredFavorites)
                }
            }
            2 -> {
                val fragment = delegate as PlayerFragment
                // A null value is treated as not favorite.
                if (data as Boolean? == true) {
                    // If favoriteItem is null, neither icon is set and the value is dropped.
                    fragment.favoriteItem?.setIcon(R.drawable.ic_favorite)
                } else {
                    fragment.favoriteItem?.setIcon(R.drawable.ic_favorite_border)
                }
            }
            0 -> {
                val fragment: BaseFragment<*> = delegate as AlertsFragment
                // Non-null cast: a null value here throws.
                val isEmpty: Boolean = data as Boolean
                // With no binding, or no multiStateView in it, the state change is skipped.
                val binding = fragment.binding as FragmentAlertsBinding?
                if (isEmpty) {
                    binding?.multiStateView?.setViewState(MultiStateView.ViewState.EMPTY)
                } else {
                    binding?.multiStateView?.setViewState(MultiStateView.ViewState.CONTENT)
                }
            }
            else -> {
                val fragment = delegate as RecordingsFragment
                // The element type is not checked by this cast, so a list of other items fails
                // only later, when rows are read as Recording.
                val recordings = data as List<Recording>?
                if (recordings != null) {
                    val binding = fragment.binding as FragmentRecordingsBinding?
                    val adapter = binding?.recordingsList?.adapter as? RecordingAdapter
                    // Without a binding, list or RecordingAdapter the update is skipped.
                    if (adapter != null) {
                        // The diff is computed before the list is replaced because it compares the
                        // old contents with the new; true enables move detection.
                        val diffResult = DiffUtil.calculateDiff(
                                DiffRecordingsCallback(adapter.data, recordings), true)
                        // Clear and addAll keep the same list instance the adapter reads, and
                        // dispatchUpdatesTo then notifies only the changed positions.
                        adapter.data.clear()
                        adapter.data.addAll(recordings.toMutableList())
                        // For example, old [A, B] and new [B, C], with B seen as the same item by
                        // DiffRecordingsCallback, are dispatched as removing A and inserting C.
                        // The rows then animate instead of the whole list redrawing.
                        diffResult.dispatchUpdatesTo(adapter)
                    }
                }
            }
        }
    }
}
