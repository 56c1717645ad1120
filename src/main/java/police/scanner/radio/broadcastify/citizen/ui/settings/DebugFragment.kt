package police.scanner.radio.broadcastify.citizen.ui.settings

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceFragmentCompat
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** The debug options. */
class DebugFragment : PreferenceFragmentCompat() {

    val viewModel: DebugViewModel by viewModels { createViewModelFactory() }

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.debug_preferences, rootKey)
    }
}
