package police.scanner.radio.broadcastify.citizen.util

import androidx.navigation.fragment.NavHostFragment

/** The host of one bottom tab's navigation graph. */
class SafeNavHostFragment : NavHostFragment()
