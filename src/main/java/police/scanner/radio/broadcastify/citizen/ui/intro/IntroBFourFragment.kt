package police.scanner.radio.broadcastify.citizen.ui.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBFourBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The intro's location page. */
class IntroBFourFragment : BaseFragment<FragmentIntroBFourBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIntroBFourBinding {
        val root = inflater.inflate(R.layout.fragment_intro_b_four, container, false) as ConstraintLayout
        return FragmentIntroBFourBinding(
            root,
            root.findViewById(R.id.image_view),
            root.findViewById(R.id.card_view),
            root.findViewById(R.id.first_text_view),
            root.findViewById(R.id.second_text_view),
        )
    }
}
