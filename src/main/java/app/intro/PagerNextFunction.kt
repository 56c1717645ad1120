/*
 * Holds a target and a case id so that one function object can serve as a callback. Case 0 casts
 * its value to OnboardingEvent and the target to IntroBFragment, calls onPageEnter on the
 * adapter's next page, then moves the pager one page on and returns Unit. Other case ids return
 * null.
 */
package app.intro

import androidx.viewpager.widget.ViewPager
import app.events.OnboardingEvent
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBBinding
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment

class PagerNextFunction(
    val target: Any,
    val caseId: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Case 0 steps the intro pager one page forward.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                @Suppress("UNUSED_VARIABLE")
                val event = value as OnboardingEvent
                val adapter = (target as IntroBFragment).adapter
                val fragment = target
                val binding = fragment.binding as FragmentIntroBBinding?
                adapter.getItem(binding?.viewPager!!.currentItem + 1).onPageEnter()
                val viewPager: ViewPager = (fragment.binding as FragmentIntroBBinding?)?.viewPager!!
                // The next page gets onPageEnter before the pager moves, and it is found from the
                // current index as it was before this increment.
                viewPager.currentItem = viewPager.currentItem + 1
                return Unit
            }
            else -> return null
        }
    }
}
