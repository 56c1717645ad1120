/*
 * One LiveData observer shared by two screens. For kind 0 it turns the first non-null location
 * into a nearby search, then detaches every location observer tied to the fragment's view
 * lifecycle. For other kinds it writes the formatted listening time into the player's time text.
 * Each branch casts the fragment only to the type it needs.
 */
package app.scanner.glue

import androidx.lifecycle.Observer
import app.data.LatLng
import app.util.handlers.LocationModel
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

/**
 * kind 0 expects a NearbyFragment and location values; any other kind expects a PlayerFragment and
 * a Long time.
 */
internal class NearbyLocationAndPlayerTimeObserver(private val kind: Int, private val fragment: BaseFragment<*>) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        // A value of another type throws ClassCastException here.
        val location = value as LocationModel?
        if (location != null) {
          val nearbyFragment = fragment as NearbyFragment
          // Null locations are skipped; the first non-null one updates the view model and records
          // when stations were refreshed.
          nearbyFragment.nearbyViewModel.updateLocation(LatLng(location.latitude, location.longitude))
          // NearbyStateAndIntroPremiumObserver reads this stamp to skip a station reload within 5
          // seconds of the fix.
          nearbyFragment.lastLocationTime = System.currentTimeMillis()
          // Removing the observers after the first fix makes this a one-shot location update.
          nearbyFragment.locationViewModel.locationLiveData.removeObservers(nearbyFragment.viewLifecycleOwner)
        }
        return
      }
    }
    // A null time throws at the !! below.
    val time = value as Long?
    fragment as PlayerFragment;
    (fragment.binding as FragmentPlayerBinding?)?.timeText?.text = fragment.getString(R.string.listen_time, NowPlayingViewModel.FeedUpdate.formatTime(fragment.requireContext(), time!!))
  }
}
