package police.scanner.radio.broadcastify.citizen.iap

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The premium products, the selection and the purchase flow. */
class BillingViewModel(application: Application) : AndroidViewModel(application)
