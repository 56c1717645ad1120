package app.player.observers

import androidx.lifecycle.Observer
import app.billing.FeedItem
import app.config.PremiumConfigs
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.premium.PremiumFragment

/**
 * Type 0 expects an Int image resource and a MiniPlayerFragment. Any other type expects a
 * List<FeedItem> and a PremiumFragment. A mismatch throws ClassCastException.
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
                var feeds = value as List<FeedItem>
                feeds.toString()

                if (feeds.isNotEmpty()) {
                    val cfg = PremiumConfigs.premiumProducts()
                    // When the remote config lists products, only those feeds are kept. Without a
                    // config, every feed stays.
                    cfg?.products?.let { allow ->
                        feeds = feeds.filter { it.productId in allow }
                    }

                    val sorted = feeds.toList()
                    // With fewer than three products, the buttons keep their old labels and get no
                    // click listeners.
                    if (sorted.size >= 3) {
                        // Popular product from the remote config, with a fixed fallback
                        var index = sorted.indexOfFirst {
                            fragment.viewModel
                            it.productId == (PremiumConfigs.premiumProducts()?.popular ?: "radio.scanner.pro.p1y")
                        }
                        // If the popular id is absent, the second product takes the popular slot.
                        // For example, with A, B and C and no match, B goes to popularOption, A to
                        // secondOption and C to thirdOption.
                        if (index < 0) index = 1

                        fragment.binding?.popularOption?.let {
                            it.text = fragment.labelFor(sorted[index])
                            it.tag = sorted[index]
                        }

                        var layout = 0
                        // The other products fill secondOption and then thirdOption in list order. Any
                        // beyond the third are ignored.
                        sorted.forEachIndexed { idx, item ->
                            if (idx == index) return@forEachIndexed
                            if (layout == 0) {
                                fragment.binding?.secondOption?.let {
                                    it.text = fragment.labelFor(item)
                                    it.tag = item
                                }
                                layout++
                            } else if (layout == 1) {
                                fragment.binding?.thirdOption?.let {
                                    it.text = fragment.labelFor(item)
                                    it.tag = item
                                }
                                layout++
                            }
                        }

                        val buttons = listOf(
                            fragment.binding?.popularOption,
                            fragment.binding?.secondOption,
                            fragment.binding?.thirdOption,
                            fragment.binding?.buyButton
                        )
                        for (b in buttons) {
                            b?.setOnClickListener(fragment)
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
