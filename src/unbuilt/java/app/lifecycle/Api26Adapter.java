/*
 * An empty PlatformAdapter that is marked as usable only on API level 26 and above.
 */
package app.lifecycle;

import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.O)
public final class Api26Adapter implements PlatformAdapter {

}
