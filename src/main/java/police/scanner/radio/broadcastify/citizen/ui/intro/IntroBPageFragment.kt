/*
 * One text page of the paged intro. A page argument of 0 or 1 picks its layout and its binding
 * class. Both layouts have the same two text views, which fade and slide in when the page is
 * entered.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBFirstBinding
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBSecondBinding

/** One of the intro's text pages, by its [page] argument (0 or 1). */
class IntroBPageFragment : BaseIntroBAnimFragment<ViewBinding>() {

    /**
     * Read from the arguments on each access, so the fragment must be made by newInstance;
     * requireArguments throws when there are none.
     */
    private val page get() = requireArguments().getInt("page")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The page number indexes a two-item list, so any value other than 0 or 1 throws here.
        val root = inflater.inflate(listOf(R.layout.fragment_intro_b_first, R.layout.fragment_intro_b_second)[page], container, false) as ConstraintLayout
        val first = root.findViewById<TextView>(R.id.first_text_view)
        val second = root.findViewById<TextView>(R.id.second_text_view)
        return if (page == 0) FragmentIntroBFirstBinding(root, first, second) else FragmentIntroBSecondBinding(root, first, second)
    }

    /**
     * Both views are looked up on the root rather than taken from the binding, because the
     * binding's type differs by page; the list is empty when there is no view.
     */
    override fun animatedViews(): List<View> = binding?.root?.let {
        listOf<View>(it.findViewById(R.id.first_text_view), it.findViewById(R.id.second_text_view))
    }.orEmpty()

    companion object {
        fun newInstance(page: Int) = IntroBPageFragment().apply { arguments = bundleOf("page" to page) }
    }
}
