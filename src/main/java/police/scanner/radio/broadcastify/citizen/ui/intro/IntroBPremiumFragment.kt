/*
 * Shows the premium offer at the end of the intro: three product options, a free-trial mark, a buy
 * button and a terms line with links. Its state lives in the activity-scoped billing view model,
 * whose products, selected id, details map, purchase state and premium state are each observed and
 * passed to listener objects built with this fragment. A tap writes the selected id, its observer
 * calls applySelection, and that marks the option and picks the store details that buy uses.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.billing.PremiumProduct
import app.intro.FirstOpenCloseListener
import app.intro.IntroPremiumObserver
import app.intro.PremiumObserver
import app.intro.PrivacyPolicySpan
import app.intro.ProductMapHandler
import app.intro.PurchaseClickListener
import app.intro.PurchaseResultObserver
import app.intro.TermsOfServiceSpan
import app.ext.createViewModelFactory
import app.scanner.glue.NearbyStateAndIntroPremiumObserver
import com.android.billingclient.api.ProductDetails
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBPremiumBinding
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/**
 * The first-open premium offer at the end of the intro: three products with their prices, the
 * selected one bought through the store. Closing it, or a purchase, ends onboarding (OnboardingEvent).
 */
class IntroBPremiumFragment : BaseFragment<FragmentIntroBPremiumBinding>(), View.OnClickListener {

    /**
     * Activity-scoped, so the selection and loaded products outlive this fragment's view.
     */
    val billingViewModel: BillingViewModel by activityViewModels { createViewModelFactory() }

    /** The store's details of the selected product: what buy purchases. */
    var skuDetails: ProductDetails? = null

    /** The selection lives in the billing view model. */
    fun premiumViewModel() = billingViewModel

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIntroBPremiumBinding {
        val root = inflater.inflate(R.layout.fragment_intro_b_premium, container, false) as ConstraintLayout
        return FragmentIntroBPremiumBinding(
            root,
            root.findViewById(R.id.close_button),
            root.findViewById(R.id.option_first),
            root.findViewById(R.id.option_second),
            root.findViewById(R.id.option_third),
            root.findViewById(R.id.free_trial_text),
            root.findViewById(R.id.buy_button),
            root.findViewById(R.id.terms_text),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // True from here until onDestroyView, so the flag matches the lifetime of this view.
        billingViewModel.introActive = true
        binding.closeButton.setOnClickListener(FirstOpenCloseListener())
        binding.buyButton.setOnClickListener(PurchaseClickListener(this))
        val privacy = getString(R.string.txt_privacy)
        val terms = getString(R.string.msg_terms)
        // Each link's range is found by indexOf in the formatted sentence, so a span covers the
        // first place its word appears.
        val text = getString(R.string.intro_terms, privacy, terms)
        binding.termsText.text = SpannableString(text).apply {
            setSpan(PrivacyPolicySpan(this@IntroBPremiumFragment), text.indexOf(privacy), text.indexOf(privacy) + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(TermsOfServiceSpan(this@IntroBPremiumFragment), text.indexOf(terms), text.indexOf(terms) + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        // onClick and applySelection read each option's tag as a PremiumProduct. An option whose
        // tag is not one can neither be selected nor marked.
        billingViewModel.products.observe(viewLifecycleOwner, PremiumObserver(this, 0))
        billingViewModel.selectedProductId.observe(viewLifecycleOwner, IntroPremiumObserver(this))
        billingViewModel.productDetailsMap.observe(viewLifecycleOwner) { ProductMapHandler(this)(it) }
        billingViewModel.purchaseState.observe(viewLifecycleOwner, PurchaseResultObserver(this))
        billingViewModel.premiumState.observe(viewLifecycleOwner, NearbyStateAndIntroPremiumObserver(this, 1))
    }

    override fun onDestroyView() {
        // Cleared before the base teardown, so the flag is false once this view is gone.
        billingViewModel.introActive = false
        super.onDestroyView()
    }

    /** A tap on a product selects it. */
    override fun onClick(v: View) {
        (v.tag as? PremiumProduct)?.let { billingViewModel.selectedProductId.value = it.productId }
    }

    /** Marks the selected product's option. */
    fun applySelection(productId: String) {
        binding?.run {
            // Each option is marked by comparing its tag's product id. With options tagged a, b
            // and c and productId b, only the second is selected; an untagged option never is.
            listOf(optionFirst, optionSecond, optionThird).forEach { it.isSelected = (it.tag as? PremiumProduct)?.productId == productId }
        }
        // Runs even without a binding, so skuDetails still follows the selection while no view
        // exists.
        updateSelectedSku(productId)
    }

    /** Takes the selected product's store details for buy, and shows the free-trial mark when it has one. */
    fun updateSelectedSku(productId: String) {
        // Null when the details map has not loaded or lacks this id, and buy then has no product
        // details.
        skuDetails = billingViewModel.productDetailsMap.value?.get(productId)
        // Shown only when the free-trial set contains the id; a set that has not loaded yet counts
        // as no trial.
        binding?.freeTrialText?.isVisible = billingViewModel.freeTrialSkus.value?.contains(productId) == true
    }

    /** The text of a product's option: its name and price. */
    fun priceText(item: PremiumProduct): String = getString(R.string.premium_option, item.title, item.price)
}
