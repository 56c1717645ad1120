/*
 * Hosts onboarding. It logs the tutorial start, draws edge to edge behind a black navigation bar
 * and a transparent status bar, and loads one of two navigation graphs into R.id.content. It also
 * listens on the shared event bus for an OnboardingEvent; when one arrives, it opens MainActivity
 * and finishes. The subscription is made when the activity is constructed and disposed in
 * onDestroy, so events that come after destruction no longer start screens. Screen views and
 * pauses are reported to analytics in onResume and onPause.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.navigation.fragment.NavHostFragment
import app.core.utils.extensions.Helpers
import app.bootstrap.Analytics
import app.events.OnboardingEvent
import app.settings.AppSettings
import app.support.EventBus
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.BaseActivity
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity

class IntroActivity : BaseActivity() {

    /** Leaving the first-open offer ends onboarding: the app opens. */
    private val onboarding = EventBus.getInstance().ofEventType(OnboardingEvent::class.java).subscribe {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        Analytics.logEvent("tutorial", "start")
        Analytics.logEvent("tutorial_begin")

        window.navigationBarColor = Color.BLACK
        // These flags let content extend under the status bar, and the stable flag keeps the
        // insets fixed as the system bars show or hide.
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Splits users between two intro variants by a hash of the device id
        when (Helpers.stableHash(AppSettings.getDeviceId()) % 2 == 0) {
            // An even hash gives variant A, an odd one B, and a given device id always gets the
            // same variant.
            true -> supportFragmentManager.beginTransaction().apply {
                // The host is added under the tag intro_a and made the primary navigation
                // fragment, so it receives back presses for its graph.
                setPrimaryNavigationFragment(NavHostFragment.create(R.xml.nav_intro_a).also { add(R.id.content, it, "intro_a") })
                commit()
            }

            false -> supportFragmentManager.beginTransaction().apply {
                setPrimaryNavigationFragment(NavHostFragment.create(R.xml.nav_intro_b).also { add(R.id.content, it, "intro_b") })
                commit()
            }
        }
    }

    override fun onPause() {
        Analytics.logScreenPause(IntroActivity::class.java.name)
        super.onPause()
    }

    override fun onDestroy() {
        onboarding.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen(this, IntroActivity::class.java.name)
    }
}
