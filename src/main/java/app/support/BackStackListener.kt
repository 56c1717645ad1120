package app.support

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

/**
 * Selects the stored item on the bottom navigation once the root tag is no longer on the back stack,
 * and sends the current NavController back to its graph when it has no destination.
 */
class BackStackListener(
    private val ignoreChanges: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val rootTag: String?,
    private val bottomNav: BottomNavigationView,
    private val selectedItemId: Ref.IntRef,
    private val navControllerLive: MutableLiveData<NavController?>,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // ignoreChanges suppresses only the menu resync. The destination check below always runs.
        if (!ignoreChanges.element) {
            // rootTag must be non-null whenever changes are not ignored.
            val tag = rootTag!!
            val count = fragmentManager.backStackEntryCount
            var rootInStack = false
            for (i in 0 until count) {
                if (fragmentManager.getBackStackEntryAt(i).name == tag) {
                    rootInStack = true
                    break
                }
            }
            // With no root-named entry left, the user is back on the root, so the menu is reset to
            // the stored item id.
            if (!rootInStack) {
                bottomNav.selectedItemId = selectedItemId.element
            }
        }
        // A controller left without a destination is sent to its graph, which lands on the graph's
        // start destination.
        navControllerLive.value?.let { controller: NavController ->
            if (controller.currentDestination != null) return
            controller.navigate(controller.graph.id)
        }
    }
}
