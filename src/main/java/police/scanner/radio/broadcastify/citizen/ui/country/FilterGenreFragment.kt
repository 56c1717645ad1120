/*
 * Lists the genres CountryViewModel holds, with the current genre checked, in a full-width dialog.
 * The view model comes from the country screen's back-stack entry, so the dialog reads and changes
 * the same filter as the list. The item tap goes to a callback that holds this fragment. The
 * binding exists only between onCreateView and onDestroyView.
 */
package police.scanner.radio.broadcastify.citizen.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ext.createViewModelFactory
import callbacks.TaggedCallback
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger
import police.scanner.radio.broadcastify.citizen.databinding.FragmentFilterGenreBinding

/** The country screen's genre filter: a tap picks a genre and closes it. */
class FilterGenreFragment : AppCompatDialogFragment() {

    var binding: FragmentFilterGenreBinding? = null

    /** The country screen's own. */
    val viewModelLazy = viewModels<CountryViewModel>({ findNavController().getBackStackEntry(R.id.countryFragment) }) { createViewModelFactory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_filter_genre, container, false) as ConstraintLayout
        return FragmentFilterGenreBinding(
            root,
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.toolbar),
        ).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val viewModel = viewModelLazy.value
        binding.recyclerView.adapter = GenreAdapter().apply {
            // Set before setList, so the first binding already checks the current genre.
            selectedGenre = viewModel.selection.value?.genre
            setList(viewModel.genres)
            setOnItemClickListener(TaggedCallback(this@FilterGenreFragment, 0))
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog's window exists: full width, with the height of its
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that nothing holds the destroyed view.
        binding = null
    }

    init {
        // Added in init, so the observer sees the lifecycle from creation on.
        lifecycle.addObserver(ScreenLogger(this))
    }
}
