/*
 * Third page of the paged intro. It builds its binding by hand from the fragment_intro_b_four
 * layout and animates its image and card on entry. It also observes permissionRequested in the
 * activity-scoped location view model through an observer built with this page (kind 1). Because
 * that model is activity-scoped, the value the parent intro writes after a permission answer
 * reaches this page.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.country.ViewEventObserver
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBFourBinding
import police.scanner.radio.broadcastify.citizen.location.LocationViewModel

/** The intro's location page: its title tells whether location is allowed. */
class IntroBFourFragment : BaseIntroBAnimFragment<FragmentIntroBFourBinding>() {

    /** Whether the permission may still be asked for, as the intro last learnt. */
    val locationViewModel = activityViewModels<LocationViewModel> { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIntroBFourBinding {
        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // here.
        val root = inflater.inflate(R.layout.fragment_intro_b_four, container, false) as ConstraintLayout
        return FragmentIntroBFourBinding(
            root,
            root.findViewById(R.id.image_view),
            root.findViewById(R.id.card_view),
            root.findViewById(R.id.first_text_view),
            root.findViewById(R.id.second_text_view),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        locationViewModel.value.permissionRequested.observe(viewLifecycleOwner, ViewEventObserver(this, 1))
    }

    /**
     * Empty before the view exists or after it is gone, so an entrance started then animates
     * nothing.
     */
    override fun animatedViews(): List<View> = binding?.run { listOf(imageView, cardView) }.orEmpty()
}
