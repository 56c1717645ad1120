/*
 * When clicked, it logs an analytics action and opens the system app-details settings screen for
 * this app's own package, via startActivitySafely.
 */
package app.scanner.glue

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bootstrap.Analytics
import app.ext.startActivitySafely

internal class AppSettingsClickListener(val activity: FragmentActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    // The package: URI tells the settings screen which app to show.
    val packageUri = Uri.parse("package:" + activity.packageName)
    Analytics.logAction(6, "enable_loc_clk", null)
    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
      data = packageUri
    }
    activity.startActivitySafely(intent, -1)
  }
}
