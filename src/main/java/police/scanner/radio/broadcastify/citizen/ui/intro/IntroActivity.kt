package police.scanner.radio.broadcastify.citizen.ui.intro

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.core.utils.extensions.Helpers
import app.bootstrap.Analytics
import app.settings.AppSettings
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.BaseActivity

class IntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.activity_intro)
        Analytics.logEvent( "tutorial", "start")
        Analytics.logEvent("tutorial_begin")

        window.navigationBarColor = Color.BLACK
        // Lets content draw under the status bar, which is made transparent below.
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Without this flag the status bar colour set next has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Splits users between two intro variants by a hash of the device id
        when (Helpers.stableHash(AppSettings.getDeviceId()) % 2 == 0) {
            // An even hash gives variant A. A negative odd hash leaves remainder -1, so it still
            // goes to B, and a given device id always gets the same variant.
            true -> supportFragmentManager.beginTransaction().apply {
                add(R.id.content, IntroAFragment(), "intro_a")
                commit()
            }

            false -> supportFragmentManager.beginTransaction().apply {
                add(R.id.content, IntroBFragment(), "intro_b")
                commit()
            }
        }
    }

    /**
     * The pause is logged before the superclass call, and the resume after it.
     */
    override fun onPause() {
        Analytics.logScreenPause(IntroActivity::class.java.name)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen( this, IntroActivity::class.java.name)
    }
}
