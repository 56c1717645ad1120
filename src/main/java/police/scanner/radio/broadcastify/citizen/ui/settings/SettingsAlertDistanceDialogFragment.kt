/*
 * A single-choice dialog over four distances in miles. Each Distance pairs a value with its label.
 * The row checked at the start is the index of currentDistance in DISTANCES, and a choice goes to
 * SettingsDialogClickListener.
 */
package police.scanner.radio.broadcastify.citizen.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import app.settings.listeners.SettingsDialogClickListener
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** The choice of the nearby alerts' distance; [currentDistance] is the current one. */
class SettingsAlertDistanceDialogFragment(val currentDistance: Long? = null) : AppCompatDialogFragment() {

    /** The alert settings screen's view model (both belong to the same navigation host). */
    val viewModel: SettingsViewModel by viewModels({ requireParentFragment() }) { createViewModelFactory() }

    lateinit var listAdapter: ArrayAdapter<Distance>

    /** A distance in miles, labelled for the list. */
    class Distance(val distance: Long, private val label: String) {
        // ArrayAdapter shows each item's toString, so the rows show the label, not the number.
        override fun toString() = label
    }

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        listAdapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.select_dialog_singlechoice_material,
            DISTANCES.map { Distance(it, getString(R.string.alert_distance_value, it)) },
        )
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert_distance)
            .setSingleChoiceItems(listAdapter, DISTANCES.indexOf(currentDistance ?: 0L), SettingsDialogClickListener(this, 0))
            .create()
    }

    private companion object {
        val DISTANCES = listOf(10L, 25L, 50L, 100L)
    }
}
