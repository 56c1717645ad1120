/*
 * Shows the recording list and wires it to RecorderViewModel. inflateBinding builds the binding by
 * hand from view ids. onViewCreated attaches the adapter, click handlers and LiveData observers
 * before it asks the view model to load, so observers are already waiting for the first result.
 * Pull-to-refresh calls loadData again, and the empty flag switches the MultiStateView between its
 * empty and content states.
 */
package police.scanner.radio.broadcastify.citizen.ui.recorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import app.ui.callbacks.FragmentContentObserver
import app.ui.callbacks.FragmentFlagObserver
import app.ui.callbacks.ListenerAdapter
import com.kennyc.view.MultiStateView
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentRecordingsBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel
import recorder.NavigationClickListener
import recorder.RecordingEventHandler

/**
 * The recordings in the app's recordings folder, newest first, pull to refresh; a tap plays one in
 * the app that handles audio, its menu renames, deletes, shares or exports it.
 */
class RecordingsFragment : BaseFragment<FragmentRecordingsBinding>() {

    /**
     * Scoped to this fragment, so it outlives view recreation and configuration changes;
     * onViewCreated still reloads each time the view is made.
     */
    val viewModel: RecorderViewModel by viewModels { createViewModelFactory() }

    /**
     * Activity-scoped, so other fragments of the activity get this same instance. It stays
     * unresolved until value is read.
     */
    val mainViewModelLazy: Lazy<MainViewModel> = activityViewModels { createViewModelFactory() }

    val adapter = RecordingAdapter()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecordingsBinding {
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = inflater.inflate(R.layout.fragment_recordings, container, false) as ConstraintLayout
        return FragmentRecordingsBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.recordings_list),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.swipe_refresh),
        ).also { it.appbar.toolbar.setTitle(R.string.recordings) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.appbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.appbar.toolbar.setNavigationContentDescription(R.string.navigate_up)
        binding.appbar.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0))
        adapter.setOnItemClickListener(RecordingEventHandler(this, 0))
        // Only taps on the more view reach the child click listener; other taps in the row go to
        // the item click listener.
        adapter.addChildClickViewIds(R.id.more)
        adapter.setOnItemChildClickListener(ListenerAdapter(this, 0))
        binding.recordingsList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadData() }
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not collect duplicate observers.
        viewModel.recordingsDataLiveData.observe(viewLifecycleOwner, FragmentContentObserver(this, 3))
        viewModel.isLoading.observe(viewLifecycleOwner, FragmentFlagObserver(this, 2))
        viewModel.hasNoRecording.observe(viewLifecycleOwner) { empty ->
            binding.multiStateView.viewState = if (empty) MultiStateView.ViewState.EMPTY else MultiStateView.ViewState.CONTENT
        }
        viewModel.loadData()
    }
}
