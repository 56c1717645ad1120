/*
 * Shows a star rating dialog whose content is swapped in place. onCreateView wraps the rating
 * layout in a FrameLayout host, and the stars' callback calls onRated with that host. onRated
 * either opens the app's store listing and records rated_current, or replaces the host's child
 * with a comment layout. That layout's send button sends the text as feedback, with the star count
 * in the subject. Both bindings are cleared in onDestroyView.
 */
package police.scanner.radio.broadcastify.citizen.ui.rate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.ext.startActivitySafely
import app.feedback.composeFeedback
import app.feedback.sendFeedback
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FrRateUsNoRatingBinding
import police.scanner.radio.broadcastify.citizen.databinding.FrRateUsRatedForCommentBinding
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** Asks for a rating: four or five stars lead to the store, fewer to a comment sent as feedback. */
class RateUsFragment : AppCompatDialogFragment() {

    var binding: FrRateUsNoRatingBinding? = null

    var commentBinding: FrRateUsRatedForCommentBinding? = null

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host stays the dialog's root, so onRated can swap its child without replacing the
        // dialog's view.
        val host = FrameLayout(inflater.context)
        val root = inflater.inflate(R.layout.fr_rate_us_no_rating, host, false) as ConstraintLayout
        binding = FrRateUsNoRatingBinding(root, root.findViewById(R.id.image_view), root.findViewById(R.id.stars_rating_view))
        host.addView(root)
        // The callback captures the host, so a rating can replace what it shows.
        binding!!.starsRatingView.onRatingChanged = { stars -> onRated(host, stars) }
        return host
    }

    private fun onRated(host: FrameLayout, stars: Int) {
        val context = requireContext()
        // Four or five stars go to the store; for example, 3 stars instead show the comment
        // layout.
        if (stars >= 4) {
            context.startActivitySafely(Intent(Intent.ACTION_VIEW, "market://details?id=${context.packageName}".toUri()), -1)
            // rated_current is stored after the listing is opened, so RateHelper.canPrompt stays
            // false from then on.
            RateHelper.prefs(context).edit().putBoolean("rated_current", true).apply()
            dismissAllowingStateLoss()
            return
        }
        val root = layoutInflater.inflate(R.layout.fr_rate_us_rated_for_comment, host, false) as ConstraintLayout
        val comment = FrRateUsRatedForCommentBinding(
            root, root.findViewById(R.id.rate_title), root.findViewById(R.id.image_view), root.findViewById(R.id.edit_text),
            root.findViewById(R.id.first_text_view), root.findViewById(R.id.second_text_view), root.findViewById(R.id.stars_rating_view),
        )
        // This second star view has no onRatingChanged set, so rate only marks the stars and does
        // not call onRated again.
        comment.starsRatingView.rate(stars)
        comment.sendButton.setOnClickListener {
            val text = comment.editText.text.toString()
            val subject = getString(R.string.rate_feedback_subject, stars)
            val activity = requireActivity()
            // The send runs in the activity's scope, so it continues after dismiss destroys this
            // fragment.
            activity.lifecycleScope.launch { sendFeedback(activity) { composeFeedback(subject, activity, text) } }
            dismiss()
        }
        commentBinding = comment
        // The rating layout is removed before the comment layout is added, so the host shows one
        // child at a time.
        host.removeAllViews()
        host.addView(root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        commentBinding = null
    }
}
