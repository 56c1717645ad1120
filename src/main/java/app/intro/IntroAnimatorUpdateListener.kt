/*
 * Feeds each frame of a float ValueAnimator into the intro fragment, which applies the progress to
 * the held items.
 */
package app.intro

import android.animation.ValueAnimator
import police.scanner.radio.broadcastify.citizen.ui.intro.BaseIntroBAnimFragment

class IntroAnimatorUpdateListener(
    val fragment: BaseIntroBAnimFragment<*>,
    val items: List<*>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val progress = valueAnimator.animatedValue as Float
        // A progress of exactly 0 marks the animation as not started.
        fragment.animationStarted = progress != 0f
        fragment.applyProgress(items, progress, true)
    }
}
