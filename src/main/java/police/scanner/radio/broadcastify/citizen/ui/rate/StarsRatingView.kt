/*
 * A horizontal row of five equal-width star images used as a rating input; taps and calls to rate
 * share one path, which updates the stars and the callback.
 */
package police.scanner.radio.broadcastify.citizen.ui.rate

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import police.scanner.radio.broadcastify.citizen.R

/** Five stars; a tap sets [rating] to that star's number and tells [onRatingChanged]. */
class StarsRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var rating = 0
        private set

    var onRatingChanged: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        for (star in 1..5) {
            addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_star)
                contentDescription = star.toString()
                setOnClickListener { rate(star) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun rate(stars: Int) {
        rating = stars
        // Stars up to the rating are selected; for example, rate(3) selects children 0, 1 and 2,
        // and rate(0) clears them all.
        for (i in 0 until childCount) getChildAt(i).isSelected = i < stars
        // The callback also fires when rate is called from code, not just on taps.
        onRatingChanged?.invoke(stars)
    }
}
