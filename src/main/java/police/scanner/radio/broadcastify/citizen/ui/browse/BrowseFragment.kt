/*
 * The browse tab is a pager over three pages, each built by the factory paired with its title
 * resource. The toolbar opens search, and the tab layout takes its labels from the pager's titles.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.findNavController
import app.bootstrap.DeferredInit
import app.scanner.glue.NearbyFragmentFactory
import app.scanner.glue.AllFragmentFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The browse tab: a pager of the popular, nearby and all-countries pages, with search in its toolbar. */
class BrowseFragment : BaseFragment<FragmentBrowseBinding>() {

    /**
     * The list order fixes the page positions and the tab order: popular, then nearby, then all.
     * Each factory is invoked to create its page's fragment.
     */
    private val pages: List<Pair<Int, Function0<*>>> = listOf(
        R.string.tab_popular to DeferredInit(1),
        R.string.tab_nearby to NearbyFragmentFactory(),
        R.string.tab_all to AllFragmentFactory(0),
    )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBrowseBinding {
        val root = inflater.inflate(R.layout.fragment_browse, container, false) as ConstraintLayout
        return FragmentBrowseBinding(
            root,
            root.findViewById(R.id.tab_layout),
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.view_pager),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.toolbar.setTitle(R.string.tab_browse)
        binding.toolbar.inflateMenu(R.menu.menu_browse)
        // Any menu item navigates to search, and the handler always reports the click as handled.
        binding.toolbar.setOnMenuItemClickListener {
            findNavController().navigate(R.id.action_browse_to_search)
            true
        }
        // Setting the limit to the number of pages, 3, keeps every page in memory once it has been
        // created.
        binding.viewPager.offscreenPageLimit = pages.size
        // With this behavior only the page in view reaches RESUMED, so ScreenLogger logs only the
        // visible page even though all three are kept.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            // FragmentPagerAdapter calls this only when childFragmentManager does not already hold
            // the page, so a factory runs once per page for as long as that manager keeps it. Its
            // result must be a Fragment, or the cast throws.
            override fun getItem(position: Int) = pages[position].second.invoke() as Fragment
            override fun getPageTitle(position: Int) = getString(pages[position].first)
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }
}
