/*
 * Applies an observed value to one of three owners picked by kind: 0 restyles a CountryFragment's
 * filter, genre and location chips from a LocationSelection, 1 passes new media metadata to a
 * NowPlayingViewModel, and any other kind marks the playing feed in a SearchFragment's adapter.
 * The owner is typed Any and cast in each branch, so owner and kind must be paired or onChanged
 * throws ClassCastException.
 */
package app.country

import android.support.v4.media.MediaMetadataCompat

import androidx.lifecycle.Observer

import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment

class UiStateObserver(val owner: Any, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as CountryFragment
                // A null selection returns early and leaves every chip as it was.
                val selection = t as LocationSelection? ?: return
                val state = selection.state
                val genre = selection.genre
                fragment.binding?.apply {

                    // The product-rounded background marks an active choice and the
                    // location-rounded one an unset choice, the same pairing used for the genre
                    // and location chips.
                    filterChip.setBackgroundResource(if (selection.isFiltered) R.drawable.bg_attribute_product_rounded else R.drawable.bg_attribute_location_rounded)

                    (if (genre != null) {
                        genreChip.apply {
                            setBackgroundResource(R.drawable.bg_attribute_product_rounded)
                            // With no genre the chip falls back to the generic genre label below.
                            text = genre.name
                        }
                    } else {
                        genreChip.apply {
                            setBackgroundResource(R.drawable.bg_attribute_location_rounded)
                            setText(R.string.genre)
                        }
                    })

                    (if (state != null) {
                        // The location chip depends only on state being set, so a county without a
                        // state still shows the state label.
                        locationChip.apply {
                            setBackgroundResource(R.drawable.bg_attribute_product_rounded)
                            val county = selection.county
                            // A county name wins over the state name, so a selection with both
                            // shows the county.
                            text = if (county != null) county.name else state.name
                        }
                    } else {
                        locationChip.apply {
                            setBackgroundResource(R.drawable.bg_attribute_location_rounded)
                            setText(R.string.state)
                        }
                    })


                }
            }
            1 -> {
                val viewModel = owner as NowPlayingViewModel
                val mediaMetadata = t as MediaMetadataCompat
                // Both the current metadata and the new one are handed over, leaving the merge to
                // updateMetadata.
                viewModel.updateMetadata(viewModel.metadata, mediaMetadata)
            }
            else -> {
                val fragment = owner as SearchFragment
                val update = t as NowPlayingViewModel.FeedUpdate?
                val adapter = fragment.adapter
                // playingFeedId is cleared whenever nothing is playing. While playing, update must
                // be non-null.
                adapter.playingFeedId = if (fragment.nowPlayingViewModel.value.isPlaying()) update!!.feedId else null
                // Every row is rebound so the row that showed the old feed id is refreshed along
                // with the new one.
                adapter.notifyDataSetChanged()
            }
        }


    }
}
