package police.scanner.radio.broadcastify.citizen.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger
import police.scanner.radio.broadcastify.citizen.databinding.FragmentFilterGenreBinding

/** The country screen's genre filter. */
class FilterGenreFragment : AppCompatDialogFragment() {

    var binding: FragmentFilterGenreBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_filter_genre, container, false) as ConstraintLayout
        return FragmentFilterGenreBinding(
            root,
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.toolbar),
        ).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }
}
