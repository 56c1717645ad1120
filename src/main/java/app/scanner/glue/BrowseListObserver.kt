/*
 * Pushes LiveData values into one of two fragments, picked by kind. Kind 0 diffs a new country
 * list into an AllFragment's CountryAdapter. Any other kind applies a LocationSelection to a
 * FilterLocationFragment's state and county adapters. Null values are ignored.
 */
package app.scanner.glue

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.country.LocationSelection
import police.scanner.radio.broadcastify.citizen.data.Country
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.CountryAdapter
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment
import police.scanner.radio.broadcastify.citizen.ui.diff.DiffCountriesCallback

class BrowseListObserver(
	private val fragment: Fragment,
	private val kind: Int
) : Observer<Any?> {
	
	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> {
				val fragment = fragment as AllFragment
				val countries = value as List<*>?
				if (countries != null) {
					(fragment.binding
						?.recyclerView
						?.adapter as? CountryAdapter)
						?.let { adapter ->
							DiffUtil.calculateDiff(
								DiffCountriesCallback(adapter.data, countries),
								true
							)
							.also {
								// The diff is computed against the old list before it is replaced,
								// so dispatching afterwards sends item-level changes rather than a
								// full refresh.
								adapter.data.clear()
								adapter.data.addAll(countries.toMutableList() as List<Country>)
							}
							.dispatchUpdatesTo(adapter)
						}
				}
			}
			else -> {
				val fragment = fragment as FilterLocationFragment
				val selection = value as LocationSelection?
				if (selection != null) {
					val state = selection.state
					val stateAdapter = fragment.stateAdapter
					stateAdapter.selectedState = state
					stateAdapter.notifyDataSetChanged()
					// With a null state the county adapter is left alone and keeps its previous
					// list and selection.
					if (state != null) {
						val countyAdapter = fragment.countyAdapter
						countyAdapter.selectedCounty = selection.county
						countyAdapter.notifyDataSetChanged()
						countyAdapter.setList(state.counties?.toMutableList())
					}
				}
			}
		}
	}
}
