/*
 * Lists every FeedFilter as a checkable row, checked when it equals the view model's filter. The
 * view model is scoped to the parent fragment, so this screen and the distance dialog share the
 * same filter and alertDistance. Row taps go to PushTypeItemClickListener. Each change of filter
 * redraws the list, and alertDistance sets the message text.
 */
package police.scanner.radio.broadcastify.citizen.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import app.ext.createViewModelFactory
import app.player.ChangeObserver
import app.settings.listeners.PushTypeItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSettingsAlertBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import recorder.NavigationClickListener
import scanner.net.FeedFilter

/** Which alerts the backend pushes to this device. */
class SettingsAlertFragment : BaseFragment<FragmentSettingsAlertBinding>() {

    /** Shared with the distance dialog, which the same navigation host shows. */
    val viewModel: SettingsViewModel by viewModels({ requireParentFragment() }) { createViewModelFactory() }

    /** The alert distance that the distance dialog starts from. */
    val alertDistance: LiveData<Long> get() = viewModel.alertDistance

    /** A row of the push type list. */
    class PushTypeHolder(val type: FeedFilter)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsAlertBinding {
        val root = inflater.inflate(R.layout.fragment_settings_alert, container, false) as ConstraintLayout
        return FragmentSettingsAlertBinding(
            root,
            root.findViewById(R.id.divider),
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.alerts_list),
            root.findViewById(R.id.content_layout),
            root.findViewById(R.id.message_text),
        ).also { it.appbar.toolbar.setTitle(R.string.settings_alerts) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // Rows come from FeedFilter.values(), so a new enum constant shows up automatically, but
        // it needs a LABELS entry or getValue throws.
        val adapter = object : BaseQuickAdapter<PushTypeHolder, BaseViewHolder>(
            R.layout.item_push_type, FeedFilter.values().mapTo(mutableListOf()) { PushTypeHolder(it) }
        ) {
            override fun convert(holder: BaseViewHolder, item: PushTypeHolder) {
                (holder.itemView as CheckedTextView).apply {
                    setText(LABELS.getValue(item.type))
                    // Compared with the current value at bind time. With no push type saved the
                    // value is null, so no row is checked.
                    isChecked = item.type == viewModel.filter.value
                }
            }
        }
        adapter.setOnItemClickListener(PushTypeItemClickListener(this))
        binding.alertsList.adapter = adapter
        binding.contentLayout.setOnClickListener(NavigationClickListener(this, 1))
        // The full redraw moves the check mark, because a row's checked state is read only in
        // convert.
        viewModel.filter.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // A second observer on the same LiveData; both run on each change of filter.
        viewModel.filter.observe(viewLifecycleOwner, ChangeObserver(this, 1))
        viewModel.alertDistance.observe(viewLifecycleOwner) {
            // Uses the same alert_distance_value label as the distance dialog's rows, so 25 reads
            // the same in both places.
            binding.messageText.text = getString(R.string.alert_distance_value, it)
        }
    }

    private companion object {
        /**
         * getValue throws NoSuchElementException for any FeedFilter missing from this map.
         */
        val LABELS = mapOf(
            FeedFilter.FAVORITES to R.string.push_type_favorites,
            FeedFilter.ALL to R.string.push_type_all,
            FeedFilter.NEARBY to R.string.push_type_nearby,
            FeedFilter.OFF to R.string.push_type_off,
        )
    }
}
