/*
 * One base adapter shows a name in a CheckedTextView and checks the item equal to chosen. Each
 * subclass supplies how to name its type and a settable selection that chosen reads. Changing a
 * selection changes no row until the rows are bound again.
 */
package police.scanner.radio.broadcastify.citizen.ui.country

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.County
import police.scanner.radio.broadcastify.citizen.data.Genre
import police.scanner.radio.broadcastify.citizen.data.State

/** A list of names with the chosen one checked. */
abstract class ChoiceAdapter<T : Any>(private val nameOf: (T) -> String) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_choice) {
    protected abstract val chosen: T?

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.getView<CheckedTextView>(R.id.name).apply {
            text = nameOf(item)
            // Compared with equals; items are never null, so with nothing chosen no row is
            // checked.
            isChecked = item == chosen
        }
    }
}

class StateAdapter : ChoiceAdapter<State>(State::name) {
    var selectedState: State? = null
    override val chosen get() = selectedState
}

class CountyAdapter : ChoiceAdapter<County>(County::name) {
    var selectedCounty: County? = null
    override val chosen get() = selectedCounty
}

class GenreAdapter : ChoiceAdapter<Genre>(Genre::name) {
    var selectedGenre: Genre? = null
    override val chosen get() = selectedGenre
}
