/*
 * Reacts to a true event by leading the user toward coarse location access. If access is already
 * granted, the fragment's done card is clicked. Otherwise the coarse and fine permissions are
 * requested unless the view model's canAskPermission is false, in which case the system settings
 * page for this app opens in a new task. A false event does nothing.
 */
package app.intro

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.Observer
import app.ext.checkSelfPermission
import app.ext.requestPermissions
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBBinding
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment

class LocationPermissionObserver(val fragment: IntroBFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        if (t as Boolean) {
            // Set before the branch is chosen, so it holds in all three outcomes, including the
            // settings page.
            fragment.permissionRequested = true
            // Already granted: the step is finished with the done button.
            if (fragment.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                (fragment.binding as FragmentIntroBBinding?)?.doneCard?.performClick()
            } else if (fragment.introViewModel().canAskPermission.value != false) {
                // A null canAskPermission still reaches this request, since only an explicit false
                // leads to settings; the result returns to the fragment under request code 1001.
                fragment.requestPermissions(arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"), 1001)
            } else {
                // The permission can no longer be asked for here: open the app's settings page
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", fragment.requireActivity().packageName, null)
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                fragment.startActivity(intent)
            }
        }
    }
}
