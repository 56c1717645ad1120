package police.scanner.radio.broadcastify.citizen.ui.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBFirstBinding
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBSecondBinding
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBThreeBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** One of the intro's first three pages, by its [page] argument (0 to 2). */
class IntroBPageFragment : BaseFragment<ViewBinding>() {

    private val page get() = requireArguments().getInt("page")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val layout = listOf(R.layout.fragment_intro_b_first, R.layout.fragment_intro_b_second, R.layout.fragment_intro_b_three)[page]
        val root = inflater.inflate(layout, container, false) as ConstraintLayout
        val first = root.findViewById<android.widget.TextView>(R.id.first_text_view)
        val second = root.findViewById<android.widget.TextView>(R.id.second_text_view)
        return when (page) {
            0 -> FragmentIntroBFirstBinding(root, first, second)
            1 -> FragmentIntroBSecondBinding(root, first, second)
            else -> FragmentIntroBThreeBinding(root, first, second)
        }
    }

    companion object {
        fun newInstance(page: Int) = IntroBPageFragment().apply { arguments = bundleOf("page" to page) }
    }
}
