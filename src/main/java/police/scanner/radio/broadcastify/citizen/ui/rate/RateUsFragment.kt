package police.scanner.radio.broadcastify.citizen.ui.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FrRateUsNoRatingBinding
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** Asks for a rating. */
class RateUsFragment : AppCompatDialogFragment() {

    var binding: FrRateUsNoRatingBinding? = null

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fr_rate_us_no_rating, container, false) as ConstraintLayout
        return FrRateUsNoRatingBinding(root, root.findViewById(R.id.image_view), root.findViewById(R.id.stars_rating_view))
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
