/*
 * Adapts one target object into either a value consumer or a list item click handler, and picks
 * its behaviour by the integer kind. As a consumer, every kind treats target as a one-argument
 * function and calls it with the value. As a click handler, kind 2 treats target as AllFragment
 * and navigates with the clicked Country. Every other kind treats target as FilterGenreFragment,
 * selects the clicked Genre and closes the dialog.
 */
package callbacks

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import util.functional.Consumer
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Country
import police.scanner.radio.broadcastify.citizen.data.Genre
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment
import police.scanner.radio.broadcastify.citizen.ui.country.CountryViewModel
import police.scanner.radio.broadcastify.citizen.ui.country.FilterGenreFragment

class TaggedCallback(val target: Any, val kind: Int) :
    Consumer<Any>,
    OnItemClickListener {
    override fun accept(it: Any) {
        when (kind) {
            else -> (target as Function1<Any?, Unit>)(it)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            2 -> {
                val frag = target as AllFragment
                val country = adapter.data[position] as Country
                val args = bundleOf(
                    kotlin.Pair("key_country", country),
                    kotlin.Pair("key_genres", frag.viewModel.genres ?: emptyList())
                )
                frag.findNavController().navigate(R.id.action_allFragment_to_bCategoryFragment, args)
            }
            else -> {
                val frag = target as FilterGenreFragment
                val genre = adapter.data[position] as Genre
                (frag.viewModelLazy.value as CountryViewModel).selectGenre(genre)
                frag.dismiss()
            }
        }
    }
}
