/*
 * Draws one dot per page of a ViewPager. setupWithViewPager reads the page count and the current
 * page, then registers for page changes. onMeasure sizes the view from its height, and onDraw
 * paints the dots. Only onPageSelected changes state after setup.
 */
package police.scanner.radio.broadcastify.citizen.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import police.scanner.radio.broadcastify.citizen.R

/** One dot per page of a pager, the current page's dot in the accent colour. */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var current = 0

    fun setupWithViewPager(pager: ViewPager) {
        count = pager.adapter?.count ?: 0
        current = pager.currentItem
        pager.addOnPageChangeListener(this)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // The width is one diameter per page plus one diameter of gap between dots. Height 10 with
        // 3 pages gives 10 × 5 = 50; with no pages it is 0.
        setMeasuredDimension(h * (2 * count - 1).coerceAtLeast(0), h)
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        for (i in 0 until count) {
            paint.color = ContextCompat.getColor(context, if (i == current) R.color.colorAccent else R.color.dotInactive)
            // Centres are 4r, two diameters, apart. With r = 5 they fall at 5, 25 and 45, which
            // fits the measured width of 50.
            canvas.drawCircle(r + i * 4 * r, r, r, paint)
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
