/*
 * Shows up to three premium products and sells the chosen one through BillingViewModel. Observers
 * attached in onViewCreated pass the products, the selected id, the purchase state and the premium
 * state back into the screen. updateSelection marks a button by comparing its tag with the
 * selected id. onClick either sets the selection from a tapped button's tag or starts the billing
 * flow for the selected product. Before each flow starts, both purchase flags are reset, so
 * earlier flows leave nothing behind.
 */
package police.scanner.radio.broadcastify.citizen.ui.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.billing.PremiumProduct
import app.country.FragmentLiveDataObserver
import app.country.FragmentObserver
import app.ext.createViewModelFactory
import app.player.observers.FragmentValueObserver
import app.player.observers.ListenTimeObserver
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPremiumBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/**
 * The premium products and their purchase: a tap on a product selects it, the buy button starts
 * the store's purchase flow for it, and the screen closes once the user is premium.
 */
class PremiumFragment : BaseFragment<FragmentPremiumBinding>(), View.OnClickListener {

    /**
     * Scoped to this fragment, so the product and selection state last as long as the screen does.
     */
    val viewModel: BillingViewModel by viewModels { createViewModelFactory() }

    /** Set when a purchase flow starts here: only then are its results reported. */
    var awaitingPurchase = false

    /** Set once the paid result of the purchase flow has been reported. */
    var purchaseReported = false

    /** Where the screen was opened from (key_from). */
    val source: String? get() = arguments?.getString("key_from")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPremiumBinding {
        val root = inflater.inflate(R.layout.fragment_premium, container, false) as ConstraintLayout
        return FragmentPremiumBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.popular_option),
            root.findViewById(R.id.second_option),
            root.findViewById(R.id.third_option),
            root.findViewById(R.id.buy_button),
        ).also { it.appbar.toolbar.setTitle(R.string.premium) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.products.observe(viewLifecycleOwner, FragmentValueObserver(this, 1))
        viewModel.selectedProductId.observe(viewLifecycleOwner, ListenTimeObserver(this, 1))
        viewModel.purchaseState.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 2))
        viewModel.premiumState.observe(viewLifecycleOwner, FragmentObserver(this, 2))
    }

    /** The text of a product's button: its name and price. */
    fun labelFor(item: PremiumProduct): String = getString(R.string.premium_option, item.title, item.price)

    /** Marks the button of the selected product. */
    fun updateSelection(productId: String) {
        binding?.run {
            // Each button carries its PremiumProduct as its tag; a button without one is never
            // marked. For example, with "b" selected, only the button tagged with product "b" is
            // marked.
            listOf(popularOption, secondOption, thirdOption).forEach { it.isSelected = (it.tag as? PremiumProduct)?.productId == productId }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.buy_button) {
            // Nothing happens if no product is selected or the details map has no entry for it,
            // for example before product details have loaded.
            val details = viewModel.selectedProductId.value?.let { viewModel.productDetailsMap.value?.get(it) } ?: return
            // Both flags are reset before the flow launches, so the results of this flow are
            // reported once.
            awaitingPurchase = true
            purchaseReported = false
            viewModel.launchBillingFlow(requireActivity(), details)
        } else {
            (v.tag as? PremiumProduct)?.let { viewModel.selectedProductId.value = it.productId }
        }
    }
}
