package app.player.observers

import androidx.lifecycle.Observer
import app.billing.PremiumProduct
import app.config.PremiumConfigs
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.premium.PremiumFragment

/**
 * Type 0 expects an Int image resource and a MiniPlayerFragment. Any other type expects a
 * List<PremiumProduct> and a PremiumFragment. A mismatch throws ClassCastException.
 */
class FragmentValueObserver(val fragment: BaseFragment<*>, val type: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                value as Int
                (fragment as MiniPlayerFragment).binding?.iconImage?.setImageResource(value)
            }

            else -> {
                fragment as PremiumFragment
                @Suppress("UNCHECKED_CAST")
                var feeds = value as List<PremiumProduct>
                if (feeds.isNotEmpty()) {
                    val premiumProducts = PremiumConfigs.premiumProducts()
                    // When the remote config lists products, only those feeds are kept. Without a
                    // config, every feed stays.
                    premiumProducts?.products?.let { allowedIds ->
                        feeds = feeds.filter { it.productId in allowedIds }
                    }

                    val products = feeds.toList()
                    // With fewer than three products, the buttons keep their old labels and get no
                    // click listeners.
                    if (products.size >= 3) {
                        // Popular product from the remote config, with a fixed fallback
                        var index = products.indexOfFirst {
                            it.productId == (PremiumConfigs.premiumProducts()?.popular ?: "radio.scanner.pro.p1y")
                        }
                        // If the popular id is absent, the second product takes the popular slot.
                        // For example, with A, B and C and no match, B goes to popularOption, A to
                        // secondOption and C to thirdOption.
                        if (index < 0) index = 1

                        fragment.binding?.popularOption?.let {
                            it.text = fragment.labelFor(products[index])
                            it.tag = products[index]
                        }

                        var filledSlots = 0
                        // The other products fill secondOption and then thirdOption in list order. Any
                        // beyond the third are ignored.
                        products.forEachIndexed { position, item ->
                            if (position == index) return@forEachIndexed
                            if (filledSlots == 0) {
                                fragment.binding?.secondOption?.let {
                                    it.text = fragment.labelFor(item)
                                    it.tag = item
                                }
                                filledSlots++
                            } else if (filledSlots == 1) {
                                fragment.binding?.thirdOption?.let {
                                    it.text = fragment.labelFor(item)
                                    it.tag = item
                                }
                                filledSlots++
                            }
                        }

                        val buttons = listOf(
                            fragment.binding?.popularOption,
                            fragment.binding?.secondOption,
                            fragment.binding?.thirdOption,
                            fragment.binding?.buyButton
                        )
                        for (button in buttons) {
                            button?.setOnClickListener(fragment)
                        }
                    }

                    // Re-applies an existing selection, because the buttons may just have been
                    // relabelled.
                    val selected = fragment.viewModel.selectedProductId.value
                    if (selected != null) fragment.updateSelection(selected)
                }
            }
        }
    }
}
