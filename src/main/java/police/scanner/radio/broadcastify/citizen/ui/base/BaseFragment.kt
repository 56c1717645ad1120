/*
 * The base of the app's screens keeps a hand-built view binding only between onCreateView and
 * onDestroyView, and it attaches a ScreenLogger to every fragment at construction. Subclasses
 * supply inflateBinding, and they may override onMenuAction for a toolbar action.
 */
package police.scanner.radio.broadcastify.citizen.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A screen with its hand-written view binding, held while its view exists. Each screen is logged
 * as it resumes.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * It is null before the view is created and after the view is destroyed, so subclasses read it
     * with a null check, as in "binding ?: return".
     */
    @JvmField
    var binding: VB? = null

    /** Inflates the screen's layout and builds its binding from the views. */
    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The logger observes the fragment's own lifecycle, not the view's, so logging follows the
     * fragment's resume and pause.
     */
    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    /** The screen's toolbar action; none by default. */
    open fun onMenuAction() {}
}
