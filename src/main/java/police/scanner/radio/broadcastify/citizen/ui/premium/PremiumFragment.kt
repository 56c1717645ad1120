package police.scanner.radio.broadcastify.citizen.ui.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPremiumBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The premium products and their purchase. */
class PremiumFragment : BaseFragment<FragmentPremiumBinding>() {

    val viewModel: BillingViewModel by viewModels { createViewModelFactory() }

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
}
