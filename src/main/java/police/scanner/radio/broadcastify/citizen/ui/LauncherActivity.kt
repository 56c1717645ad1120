/*
 * Routes the app's start: a view model supplies a destination, and on each value the activity
 * starts the matching screen and finishes itself, so the launcher does not stay on the back stack.
 * Ads are turned off for this screen.
 */
package police.scanner.radio.broadcastify.citizen.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ext.createViewModelFactory
import launcher.Destination
import police.scanner.radio.broadcastify.citizen.ui.base.BaseActivity
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroActivity
import police.scanner.radio.broadcastify.citizen.ui.main.LauncherViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity

class LauncherActivity : BaseActivity() {

    /**
     * The view model is created lazily through createViewModelFactory on first access, which
     * happens when onCreate starts observing.
     */
    private val launcherViewModel: LauncherViewModel by viewModels {
        createViewModelFactory()
    }

    override fun shouldShowAds() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens the screen chosen by the view model, then closes the launcher
        launcherViewModel.destination.observe(this, Observer {
            when (it) {
                Destination.MAIN_ACTIVITY -> startActivity(Intent(this, MainActivity::class.java))
                Destination.INTRO_ACTIVITY -> startActivity(Intent(this, IntroActivity::class.java))
            }
            // finish runs for every emitted value, including one that no branch above matches.
            finish()
        })
    }
}
