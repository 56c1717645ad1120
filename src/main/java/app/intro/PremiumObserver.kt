/*
 * Observes two kinds of data, chosen by caseId for the fragment it was built with. In case 0 the
 * billing product list is narrowed to the ids that PremiumConfigs offers, sorted by price and
 * spread over the intro premium screen's three option views, which then get the fragment as click
 * listener and a default selection. Otherwise a remaining time shows or hides the player's timer
 * text. A caseId that does not match the fragment's type fails at the cast.
 */
package app.intro

import android.view.View
import androidx.lifecycle.Observer
import app.billing.PremiumProduct
import app.config.PremiumConfigs
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBPremiumBinding
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

class PremiumObserver(
    val fragment: BaseFragment<*>,
    val caseId: Int
) : Observer<Any?> {
    /**
     * Case 0 fills the premium options from a PremiumProduct list. Any other case shows the player timer
     * from a Long.
     */
    override fun onChanged(t: Any?) {
        when (caseId) {
            0 -> {
                val fragment = fragment as IntroBPremiumFragment
                @Suppress("UNCHECKED_CAST")
                val items = (t as List<PremiumProduct>)
                // An empty list leaves the option views untouched.
                if (items.isNotEmpty()) {
                    val offeredProducts = PremiumConfigs.premiumProducts()?.products
                    // Without a config product list every billing product is kept. The sort below
                    // compares only the digits of the price, so "$4.99" ranks as 499, and a price
                    // that is null or has no digits comes first.
                    val filteredProducts = if (offeredProducts != null) {
                        val destination = ArrayList<PremiumProduct>()
                        for (element in items) {
                            if (offeredProducts.contains(element.productId)) {
                                destination.add(element)
                            }
                        }
                        destination
                    } else items
                    // Cheapest first (the cache holds the products in no fixed order).
                    val productList: List<PremiumProduct> = filteredProducts.sortedBy { it.price?.filter(Char::isDigit)?.toLongOrNull() }
                    val binding = fragment.binding as FragmentIntroBPremiumBinding?
                    if (productList.size >= 3) {
                        // With more than three products, this skips the product after the popular
                        // one (the first when none is popular); with three, none is skipped.
                        var skippedIndex = productList.indexOfFirst {
                            fragment.premiumViewModel()
                            // If the config names no popular id, this default id is looked for.
                            // Example with four products and the popular one at index 1:
                            // skippedIndex becomes 2, so indices 0, 1 and 3 fill the slots. If the
                            // popular product is the last of four, the index lies past the end and
                            // nothing is skipped.
                            it.productId == (PremiumConfigs.premiumProducts()?.popular ?: "radio.scanner.pro.p1y")
                        } + 1
                        if (skippedIndex < 0) {
                            skippedIndex = 1
                        }
                        if (productList.size == 3) skippedIndex = -1
                        // The remaining products fill the three option views in order
                        var slot = 0
                        productList.forEachIndexed { index, currentProduct ->
                            if (index != skippedIndex) {
                                // Products beyond the third slot are ignored.
                                when (slot) {
                                    0 -> {
                                        binding?.optionFirst?.setPrice(fragment.priceText(currentProduct))
                                        binding?.optionFirst?.tag = currentProduct
                                        slot++
                                    }
                                    1 -> {
                                        binding?.optionSecond?.setPrice(fragment.priceText(currentProduct))
                                        binding?.optionSecond?.tag = currentProduct
                                        slot++
                                    }
                                    2 -> {
                                        binding?.optionThird?.setPrice(fragment.priceText(currentProduct))
                                        binding?.optionThird?.tag = currentProduct
                                        slot++
                                    }
                                }
                            }
                        }
                        listOf(binding?.optionSecond, binding?.optionFirst, binding?.optionThird).filterNotNull().forEach { it.setOnClickListener(fragment) }
                        // The third option is clicked as the default, through the listener set
                        // just above.
                        binding?.optionThird?.performClick()
                    }
                    // Runs after that click, and also when fewer than three products leave the
                    // views unfilled; whatever id selectedProductId holds at this point is drawn
                    // as the selection.
                    fragment.premiumViewModel().selectedProductId.value?.let { fragment.applySelection(it) }
                    // The views are shown for any nonempty list, even when fewer than three
                    // products left their prices and tags unset.
                    binding?.optionSecond?.visibility = View.VISIBLE
                    binding?.optionFirst?.visibility = View.VISIBLE
                    binding?.optionThird?.visibility = View.VISIBLE
                }
            }
            else -> {
                val fragment = fragment as PlayerFragment
                val remaining = t as Long
                // A remaining time of zero or less hides the timer.
                if (remaining <= 0L) {
                    val binding = fragment.binding as FragmentPlayerBinding?
                    binding?.timerText?.visibility = View.GONE
                } else {
                    (fragment.binding as FragmentPlayerBinding?)?.timerText?.visibility = View.VISIBLE
                    (fragment.binding as FragmentPlayerBinding?)?.timerText?.let { view ->
                        val context = fragment.requireContext()
                        view.text = NowPlayingViewModel.FeedUpdate.formatTime(context, remaining)
                    }
                }
            }
        }
    }
}
