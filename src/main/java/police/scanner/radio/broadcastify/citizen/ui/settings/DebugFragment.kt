/*
 * A preference screen of debug options, built from debug_preferences and stored in the
 * app_settings preference file. The key_consent entry opens a dialog that shows the hashed device
 * id and, on OK, hands that id to ConsentGatherClickListener; key_headers clicks go through
 * ClickListenerAdapter. onDebugOptionClick copies a value to the clipboard and confirms with a
 * toast. DebugViewModel's advertising id is observed once the view exists.
 */
package police.scanner.radio.broadcastify.citizen.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.getSystemService
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.bootstrap.DeviceInfoBuilder
import app.intro.FragmentObserver
import app.ext.createViewModelFactory
import app.scanner.glue.ClickListenerAdapter
import app.settings.AppSettings
import app.settings.listeners.ConsentGatherClickListener
import app.support.AndroidIdCache
import app.support.DeviceUtils
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** The debug options. */
class DebugFragment : PreferenceFragmentCompat() {

    /**
     * Fragment-scoped and created on first access, which starts the advertising id load in the
     * view model's init.
     */
    val viewModel: DebugViewModel by viewModels { createViewModelFactory() }

    init {
        // Added in the constructor, so the observer sees every lifecycle event of this fragment
        // from its creation on.
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The switches live in AppSettings, where the app reads them (debug_mode: the staging API).
        preferenceManager.sharedPreferencesName = "app_settings"
        // Inflated only after the file name is set, so every preference reads and writes
        // app_settings rather than the default preference file.
        setPreferencesFromResource(R.xml.debug_preferences, rootKey)
        findPreference<Preference>("key_headers")?.onPreferenceClickListener = ClickListenerAdapter(0, this)
        // Returning true marks the click as handled, so no further handling of this preference
        // runs.
        findPreference<Preference>("key_consent")?.setOnPreferenceClickListener {
            onClickGatherConsent()
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.advertisingId.observe(viewLifecycleOwner, FragmentObserver(this, 2))
    }

    /** Copies the option's [value] to the clipboard. */
    fun onDebugOptionClick(value: String) {
        // The value is both the clip's label and its text. With no clipboard service the copy is
        // skipped, but the toast still shows.
        requireContext().getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText(value, value))
        Toast.makeText(requireContext(), getString(R.string.debug_copied, value), Toast.LENGTH_SHORT).show()
    }

    /** Asks to gather ad consent again, with this device (its hashed Android id) as a test device. */
    private fun onClickGatherConsent() {
        // A null Android id is hashed as an empty string, so the dialog always has an id to show.
        val deviceId = DeviceUtils.hashAndroidId(AndroidIdCache.getAndroidId(requireContext()).orEmpty())
        AlertDialog.Builder(requireContext()).setTitle(R.string.debug_consent)
            .setMessage(getString(R.string.debug_consent_message, deviceId))
            .setPositiveButton(android.R.string.ok, ConsentGatherClickListener(this, deviceId))
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    /** Shows the identifying headers the app sends with each request. */
    fun onClickHeaders() {
        val headers = "X-DEVICE-ID: ${AppSettings.getDeviceId()}\n\n" +
            "X-Scanner-UA: ${DeviceInfoBuilder.buildDeviceInfo(requireContext())}"
        AlertDialog.Builder(requireContext()).setTitle(R.string.debug_headers).setMessage(headers)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
