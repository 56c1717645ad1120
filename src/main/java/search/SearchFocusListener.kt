/*
 * Shows the soft keyboard whenever a view using this listener gains focus. Losing focus does
 * nothing, so this listener never hides the keyboard.
 */
package search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment

class SearchFocusListener(private val fragment: SearchFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The view that actually holds focus may be a descendant of v, so the keyboard is
            // requested for that view.
            val focusedView = v.findFocus()
            val inputMethodManager =
                focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED)
        }
    }
}
