/*
 * Observes LiveData for two screens. One branch mirrors a loading flag into the nearby screen's
 * swipe-refresh spinner. The other shows an incoming stream title on the player screen. Both leave
 * the views untouched when the binding is null.
 */
package app.scanner.glue

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseNearbyBinding
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

/**
 * Kind 0 expects fragment to be a NearbyFragment, and every other kind expects a PlayerFragment.
 */
internal class FragmentStateObserver(private val kind: Int, private val fragment: BaseFragment<*>) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        val isLoading = value as Boolean?
        fragment as NearbyFragment;
        val binding = fragment.binding as FragmentBrowseNearbyBinding?
        if(binding == null) return
        // If the layout has no refresh view, the method returns without changing anything.
        val refreshLayout = binding.swipeRefreshLayout ?: return
        refreshLayout.setRefreshing(isLoading!!)
        return;
      }
      else -> {
        // A title is applied only when a feed update exists and its feedId equals the fragment's
        // key_feed_id argument, so metadata for another feed is dropped. On a match the track name
        // is shown and the live indicator becomes invisible but keeps its layout space.
        val icyInfo = value as IcyInfo?
        val feed = (fragment as PlayerFragment).nowPlayingViewModel().feedUpdate.value;
        // Missing and blank titles are ignored; "*" is shown as-is only when it is not the placeholder
        if (feed != null && icyInfo!!.title?.trim()?.isEmpty() == false && icyInfo.title != "*" && feed.feedId == fragment.arguments?.getString("key_feed_id")) {
          (fragment.binding as FragmentPlayerBinding?)?.trackName?.text = icyInfo.title
          (fragment.binding as FragmentPlayerBinding?)?.trackName?.setVisibility(View.VISIBLE);
          (fragment.binding as FragmentPlayerBinding?)?.liveIndicator?.setVisibility(View.INVISIBLE);
        }
      }
    }
  }
}
