package police.scanner.radio.broadcastify.citizen.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The state of the debug screen. */
class DebugViewModel(application: Application) : AndroidViewModel(application)
