/*
 * A MaterialButton whose setPrice writes the given price string as its text.
 */
package police.scanner.radio.broadcastify.citizen.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** One product of the intro's premium offer: shows its price; the selected one is filled. */
class PremiumOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {

    fun setPrice(price: String) {
        text = price
    }
}
