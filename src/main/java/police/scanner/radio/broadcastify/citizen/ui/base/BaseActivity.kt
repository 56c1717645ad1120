package police.scanner.radio.broadcastify.citizen.ui.base

import androidx.appcompat.app.AppCompatActivity

/** The app's activities. */
open class BaseActivity : AppCompatActivity() {
    /** Whether this screen may show ads. */
    open fun shouldShowAds() = true
}
