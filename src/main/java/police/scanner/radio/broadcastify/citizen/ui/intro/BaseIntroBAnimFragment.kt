/*
 * Base for intro pages that animate in. A subclass names its views, and onPageEnter runs a 600 ms
 * animator from 0 to 1 whose update listener is given this fragment and those views. applyProgress
 * then sets each view's alpha and vertical offset for a given progress.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.animation.ValueAnimator
import android.view.View
import androidx.viewbinding.ViewBinding
import app.intro.IntroAnimatorUpdateListener
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** A page of the paged intro: when the pager moves to it, its views fade and slide in. */
abstract class BaseIntroBAnimFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /** Whether the entrance has begun (its progress is above 0). */
    var animationStarted = false

    /** The views that come in when the page is entered, in order. */
    protected abstract fun animatedViews(): List<View>

    /** Plays the page's entrance, once. */
    open fun onPageEnter() {
        // Skips pages that have no view yet and pages whose entrance has already begun, so each
        // entrance starts at most once while the flag stays set.
        if (animationStarted || binding == null) return
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            addUpdateListener(IntroAnimatorUpdateListener(this@BaseIntroBAnimFragment, animatedViews()))
            start()
        }
    }

    /** Shows [items] at [progress] (0 to 1) of the entrance; [slide] moves them up as they fade in. */
    fun applyProgress(items: List<*>, progress: Float, slide: Boolean) {
        items.forEachIndexed { i, item ->
            (item as View).alpha = progress
            // A view sits lower the later it is in the list. At progress 0.5 on a density-2 screen
            // the second view (i = 1) is (1 - 0.5) * 2 * 24 * 2 = 48 px down, and every view
            // reaches 0 at progress 1.
            if (slide) item.translationY = (1 - progress) * item.resources.displayMetrics.density * 24 * (i + 1)
        }
    }
}
