/*
 * Returns the NavHostFragment already added under a tag, or else creates a SafeNavHostFragment for
 * the given navigation graph and adds it to the main container at once.
 */
package app.support

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.util.SafeNavHostFragment

object NavHostFactory {

    fun getOrAddNavHost(
        parentFragmentManager: FragmentManager,
        fragmentTag: String,
        navHostResourceId: Int,
    ): NavHostFragment {
        val existingNavHostFragment = parentFragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
        if (existingNavHostFragment != null) {
            return existingNavHostFragment
        }
        val navHostFragment = run {
            // A zero resource id means no graph, so the new host gets no arguments.
            if (navHostResourceId == 0) return@run null
            val bundle = Bundle()
            bundle.putInt(
                "android-support-nav:fragment:graphId",
                navHostResourceId,
            )
            bundle
        }.let { args: Bundle? ->
            SafeNavHostFragment().also {
                if (args != null) {
                    it.arguments = args
                }
            }
        }

        // Committing now, even after state is saved, makes the fragment findable by its tag as
        // soon as this returns.
        parentFragmentManager.beginTransaction()
                .add(R.id.main, navHostFragment, fragmentTag)
                .commitNowAllowingStateLoss()
        return navHostFragment
    }

}
