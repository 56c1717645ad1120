/*
 * Switches between tab navigation hosts when a bottom navigation item is picked. Each menu item id
 * maps to a fragment tag. Picking an item pops the entry recorded under the root tag, then
 * attaches the chosen NavHostFragment in a transaction recorded under that same tag. Finally it
 * publishes the chosen host's NavController through the LiveData. The Ref holders carry the
 * selection state that the caller also reads.
 */
package app.support

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref
import police.scanner.radio.broadcastify.citizen.R

class BottomNavListener(
    private val fragmentManager: FragmentManager,
    private val tagsById: SparseArray<String>,
    private val selectedTag: Ref.ObjectRef<String?>,
    private val rootTag: String,
    private val isRootSelected: Ref.BooleanRef,
    private val navControllerLive: MutableLiveData<NavController?>,
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Once state is saved, a commit would throw, so the selection is refused and the item
        // stays unselected.
        if (fragmentManager.isStateSaved) return false
        val tag = tagsById[item.itemId]
        // Reselecting the current tab is ignored.
        if (selectedTag.element == tag) return false

        // Popping inclusively drops the previous tab switch's entry, so it is replaced rather than
        // stacked.
        fragmentManager.popBackStack(rootTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val hostFragment =
            fragmentManager.findFragmentByTag(tag) as NavHostFragment

        if (rootTag != tag) {
            val builder = fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim,
                    R.anim.nav_default_pop_enter_anim,
                    R.anim.nav_default_pop_exit_anim,
                )
                .attach(hostFragment)
                .setPrimaryNavigationFragment(hostFragment)

            for (i in 0 until tagsById.size()) {
                val existingTag = tagsById.valueAt(i)
                if (existingTag != tag) {
                    val fragment = fragmentManager.findFragmentByTag(rootTag)!!
                    builder.detach(fragment)
                }
            }
            builder.addToBackStack(rootTag).setReorderingAllowed(true).commit()
        }

        selectedTag.element = tag
        isRootSelected.element = tag == rootTag
        navControllerLive.value = hostFragment.navController
        return true
    }
}
