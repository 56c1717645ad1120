/*
 * Binds each Country of the list to one item_country row and shows only its name; clicks and list
 * handling come from BaseQuickAdapter.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Country

/** The countries of the all page, by name. */
class CountryAdapter : BaseQuickAdapter<Country, BaseViewHolder>(R.layout.item_country) {
    override fun convert(holder: BaseViewHolder, item: Country) {
        holder.setText(R.id.name, item.name)
    }
}
