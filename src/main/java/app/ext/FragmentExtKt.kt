/*
 * Fragment helpers that check and request permissions, build the shared ViewModelFactory, and
 * navigate only when the target differs from the current destination.
 */
@file:JvmName("FragmentExtKt")

package app.ext

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.bootstrap.NetworkModule
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.ui.ViewModelFactory

fun Fragment.checkSelfPermission(permission: String): Int {
    // requireContext throws IllegalStateException when the fragment is not attached.
    return ContextCompat.checkSelfPermission(requireContext(), permission)
}

@Suppress("DEPRECATION")
fun Fragment.requestPermissions(permissionsArray: Array<String>, requestCode: Int) {
    // In Kotlin a member always wins over an extension, so this calls Fragment's own deprecated
    // requestPermissions and does not recurse.
    requestPermissions(permissionsArray, requestCode)
}

fun Fragment.createViewModelFactory(): ViewModelFactory {
    val app = requireContext().applicationContext as ScannerApp
    val dataRepository = app.getDataRepository()
    val mediaController = NetworkModule.getPlaybackController(app)

    return ViewModelFactory(app, dataRepository, mediaController)

}

fun Fragment.navigateSafe(actionId: Int) {
    try {
        val nav = androidx.navigation.fragment.NavHostFragment.findNavController(this)
        // The current destination's action is preferred, with a global action in the graph as the
        // fallback; an unknown actionId does nothing.
        val action = nav.currentDestination?.getAction(actionId) ?: nav.graph.getAction(actionId)
        if (action != null) {
            val currentId = nav.currentDestination?.id
            // If the current destination is already the action's destination, for example on a
            // second tap after the first one navigated, nothing happens.
            if (currentId != action.destinationId) {
                nav.navigate(actionId, null, null, null) // no bundle, no options
            }
        }
    } catch (t: Throwable) {
        // Any throwable is logged and not rethrown, including IllegalStateException when no
        // NavController is found.
        AppLog.logError(t, "navigateSafe failed")
    }
}
