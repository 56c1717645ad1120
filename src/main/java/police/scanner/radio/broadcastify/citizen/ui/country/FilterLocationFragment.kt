package police.scanner.radio.broadcastify.citizen.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger
import police.scanner.radio.broadcastify.citizen.databinding.FragmentFilterLocationBinding

/** The country screen's location filter. */
class FilterLocationFragment : AppCompatDialogFragment() {

    var binding: FragmentFilterLocationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_filter_location, container, false) as ConstraintLayout
        return FragmentFilterLocationBinding(
            root,
            root.findViewById(R.id.first_recycler_view),
            root.findViewById(R.id.second_recycler_view),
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
