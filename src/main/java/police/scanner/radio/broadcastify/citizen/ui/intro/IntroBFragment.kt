package police.scanner.radio.broadcastify.citizen.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBBinding
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The paged intro: three pages of text, then the location page. */
class IntroBFragment : BaseFragment<FragmentIntroBBinding>() {

    private val viewModel: IntroViewModel by viewModels { createViewModelFactory() }

    fun introViewModel() = viewModel

    /** Created once the first-open answer enables the offer (ViewModelObserver kind 0). */
    val billingViewModel = activityViewModels<BillingViewModel> { createViewModelFactory() }

    lateinit var adapter: Adapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIntroBBinding {
        val root = inflater.inflate(R.layout.fragment_intro_b, container, false) as ConstraintLayout
        return FragmentIntroBBinding(
            root,
            root.findViewById(R.id.view_pager_indicator),
            root.findViewById(R.id.first_card_view),
            root.findViewById(R.id.first_text_view),
            root.findViewById(R.id.second_text_view),
            root.findViewById(R.id.second_card_view),
            root.findViewById(R.id.view_pager),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        adapter = Adapter()
        binding.viewPager.adapter = adapter
        binding.viewPagerIndicator.setupWithViewPager(binding.viewPager)
    }

    /** The intro's pages. */
    inner class Adapter : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val pages: List<Fragment> = listOf(
            IntroBPageFragment.newInstance(0),
            IntroBPageFragment.newInstance(1),
            IntroBPageFragment.newInstance(2),
            IntroBFourFragment(),
        )

        override fun getCount() = pages.size

        override fun getItem(position: Int) = pages[position]
    }
}
