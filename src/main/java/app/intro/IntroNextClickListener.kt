package app.intro

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.bootstrap.Analytics
import app.settings.AppSettings
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBBinding
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment

class IntroNextClickListener(
    val target: Any,
    val caseId: Int
) : View.OnClickListener {
    /**
     * Case 0 advances the intro pager.
     */
    override fun onClick(view: View?) {
        val page: Int
        val binding: FragmentIntroBBinding?
        val currentBinding: FragmentIntroBBinding?
        when (caseId) {
            // Only caseId 0 does anything; other values fall through the when and the click is
            // ignored.
            0 -> {
                val fragment = target as IntroBFragment
                currentBinding = fragment.binding as FragmentIntroBBinding?
                page = currentBinding?.viewPager?.currentItem ?: return
                if (page == 0 || page == 1) {
                    // The next page's onPageEnter runs before currentItem changes; from page 0
                    // that is page 1, and from page 1 it is page 2.
                    val adapter = fragment.adapter
                    binding = fragment.binding as FragmentIntroBBinding?
                    adapter.getItem(binding?.viewPager!!.currentItem + 1).onPageEnter()
                    val viewPager: ViewPager = (fragment.binding as FragmentIntroBBinding?)?.viewPager!!
                    viewPager.currentItem = viewPager.currentItem + 1
                    return
                }
                // Only page 2, the location page, gets special handling. Taps on later pages do
                // nothing.
                if (page != 2) return
                Analytics.logAction(6, "auth_location_next", null)
                // The first tap asks for location. A second tap marks the prompt done and triggers
                // the done button.
                if (fragment.locationPromptShown) {
                    AppSettings.markLocationPromptDone()
                    (fragment.binding as FragmentIntroBBinding?)?.doneCard?.performClick()
                } else {
                    // The flag is set before the request is posted, so the next tap on page 2
                    // finishes the intro whatever the permission result was.
                    fragment.locationPromptShown = true
                    fragment.introViewModel().requestLocation.setValue(true)
                }
            }
        }
    }
}
