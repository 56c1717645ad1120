/*
 * Tests the rating prompt. RateHelper's preferences hold listened seconds under "listen_length_s"
 * and whether the app was rated, and the mini player's position updates add to that count.
 * RateUsFragment, shown under the "rater" tag, sends low ratings to a mail form and high ones to
 * the store.
 */
package police.scanner.radio.broadcastify.citizen.ui.rate

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import scanner.host.StartHost
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rater() = activity.supportFragmentManager.findFragmentByTag("rater") as RateUsFragment?

    @Test
    fun theMiniPlayerPromptsForARatingOnceEnoughTimeIsListened() {
        val mini = activity.supportFragmentManager.fragments.filterIsInstance<MiniPlayerFragment>().single()
        // Starts ten seconds short of RateHelper.LIMIT.
        RateHelper.prefs(app).edit().putLong("listen_length_s", RateHelper.LIMIT - 10).apply()
        val position = mini.nowPlayingViewModel.value.mediaPosition
        // Position is in milliseconds: at 6 000 the count stays under LIMIT and no prompt appears.
        position.value = 6_000
        idle()
        assertNull(rater())
        // The 12 whole seconds take LIMIT − 10 to LIMIT + 2, so the prompt shows, the time reads
        // 00:12, and canPrompt turns false so it is not asked again.
        position.value = 12_900
        idle()
        assertEquals(RateHelper.LIMIT + 2, RateHelper.prefs(app).getLong("listen_length_s", 0))
        assertNotNull(rater())
        assertEquals("Listening 00:12", mini.binding!!.timeText.text.toString())
        assertFalse(RateHelper.canPrompt(app))
    }

    @Test
    fun fewStarsLeadToTheCommentFormAndManyToTheStore() {
        RateUsFragment().show(activity.supportFragmentManager, "rater")
        idle()
        // Child 1, the second star, is a low rating: it opens the comment form, whose send starts
        // an ACTION_SENDTO mail beginning with the comment.
        rater()!!.binding!!.starsRatingView.getChildAt(1).performClick()
        val comment = rater()!!.commentBinding!!
        comment.editText.setText("More stations please")
        comment.sendButton.performClick()
        idle()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("More stations please"))

        RateUsFragment().show(activity.supportFragmentManager, "rater")
        idle()
        // Child 4, the fifth star, opens this package's store page, sets rated_current and closes
        // the dialog.
        rater()!!.binding!!.starsRatingView.getChildAt(4).performClick()
        idle()
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(RateHelper.prefs(app).getBoolean("rated_current", false))
        assertNull(rater())
    }
}
