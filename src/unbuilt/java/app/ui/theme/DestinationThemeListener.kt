/*
 * Adjusts MainActivity's chrome on each navigation destination change, chosen by destination id.
 * The five main player and list screens hide the toolbar and progress bar and take the window
 * background and status bar colour from the theme. The scanner list and help screens hide both and
 * use a black status bar. Every other destination shows both, with the themed background and
 * colour.
 */
package app.ui.theme

import android.graphics.Color
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ext.setStatusBarColor
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity

class DestinationThemeListener(@JvmField val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, dest: NavDestination, args: Bundle?) {
        fun configure(toolbar: Boolean, progress: Boolean) {
            activity.setToolbarVisible(toolbar)
            activity.setProgressVisible(progress)

            // update window bg
            activity.window.setBackgroundDrawableResource(2131099745)
            // update status bar
            val attributes = activity.obtainStyledAttributes(null, intArrayOf(2130968849))
            // The styled attributes are recycled in finally, so they are released even if reading
            // the colour throws. A missing attribute falls back to 0xFFFF00FF.
            val color = try {
                attributes.getColor(0, 0xFFFF00FF.toInt())
            } finally {
                attributes.recycle()
            }
            activity.setStatusBarColor(color)
        }

        when (dest.id) {
            R.id.scannerFragment, R.id.playerFragment, R.id.feedsFragment, R.id.playlistsFragment, R.id.favoritesFragment -> configure(
                false,
                false
            )

            // These screens skip configure, so the window background keeps whatever was set
            // before.
            R.id.scannersListFragment, R.id.helpFragment -> {
                activity.setToolbarVisible(false)
                activity.setProgressVisible(false)

                activity.setStatusBarColor(Color.BLACK)
            }

            else -> configure(true, true)
        }
    }
}
