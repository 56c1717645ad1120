package police.scanner.radio.broadcastify.citizen.ui.recorder

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The state of the recordings screen. */
class RecorderViewModel(application: Application) : AndroidViewModel(application)
