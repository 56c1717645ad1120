package app.callbacks2

import androidx.lifecycle.Observer

import kotlin.math.abs

import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment

/**
 * kind sets both the fragment type and the payload type. 0 is CountryFragment with List<Station>,
 * 1 is MiniPlayerFragment with Long, and any other value is SearchFragment with List<Station>.
 */
class FragmentLiveDataObserver(val fragment: BaseFragment<*>, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fr = fragment as CountryFragment
                val list = t as List<Station>?
                if (list != null) {
                    // A null list is ignored. The adapter is updated only when it is a
                    // StationAdapter.
                    fr.binding?.recyclerView?.adapter.apply {
                        if (this is StationAdapter) {
                            setList(list)
                        }
                    }
                }
            }
            1 -> {
                val fr = fragment as MiniPlayerFragment
                val remaining = t as Long?

                fr.binding?.apply {
                    // The value must be non-null. Integer division truncates before abs, so -45300
                    // shows as 45.
                    stateView.text = fr.getString(
                        R.string.remain,
                        abs(remaining!! / 1000)
                    )
                }
            }
            else -> {
                val fr = fragment as SearchFragment
                val data = t as List<Station>?
                if (data != null) {
                    val adapter = fr.adapter
                    adapter.keyword = fr.viewModel.keyword
                    // The adapter receives a fresh mutable copy, never the observed list itself.
                    adapter.setList(data.toMutableList())
                }
            }
        }

    }


}
