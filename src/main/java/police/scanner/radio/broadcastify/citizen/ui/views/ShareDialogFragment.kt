/*
 * A bottom sheet that lists share targets. The caller sets category, link, title and message
 * before the sheet is shown. onViewCreated copies title, message and link into the sheet and fills
 * the list from shareItems; row taps go to ShareOrLocationFailureHandler. logShare reports a share
 * with the category and link. The binding exists only between onCreateView and onDestroyView.
 */
package police.scanner.radio.broadcastify.citizen.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.bootstrap.Analytics
import app.util.handlers.ShareOrLocationFailureHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentShareBinding
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** Shares a link through one of the share targets. */
class ShareDialogFragment : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime; cleared in onDestroyView so the fragment keeps no views
     * after they are gone.
     */
    var binding: FragmentShareBinding? = null

    /** What is shared (for the analytics), its link, the sheet's title and the message that carries the link. */
    var category: String? = null
    var link: String? = null
    var title: String? = null
    var message: String? = null

    /** What the share targets send: the message, and the link alone where a target takes only a link. */
    val shareText: String? get() = message
    val tweetText: String? get() = message
    val shareUrl: String? get() = link

    /** A share target. */
    class ShareItem(@StringRes val titleRes: Int)

    /**
     * The list order sets the row order, and each row shows its titleRes string.
     */
    val shareItems = listOf(R.string.twitter, R.string.facebook, R.string.whatsapp, R.string.messenger).map { ShareItem(it) }

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_share, container, false) as LinearLayout
        // The binding is stored before its root is returned, so onViewCreated finds it.
        return FragmentShareBinding(
            root,
            root.findViewById(R.id.title_text),
            root.findViewById(R.id.subtitle_text),
            root.findViewById(R.id.share_list),
            root.findViewById(R.id.footer_text),
        ).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // The fields are read once, here; setting them after the view exists does not update the
        // sheet.
        binding.titleText.text = title
        binding.subtitleText.text = message
        binding.footerText.text = link
        // toMutableList gives the adapter its own copy, so changes made through the adapter leave
        // shareItems as it was.
        binding.shareList.adapter = object : BaseQuickAdapter<ShareItem, BaseViewHolder>(R.layout.item_dialog_share, shareItems.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: ShareItem) {
                (holder.itemView as TextView).setText(item.titleRes)
            }
        }.apply { setOnItemClickListener(ShareOrLocationFailureHandler(this@ShareDialogFragment, 0)) }
    }

    /** Logs the share through [target] (2 Twitter, 1 Facebook, 6 WhatsApp, 4 Messenger). */
    fun logShare(target: Long) {
        // category and link are passed on even when still null.
        Analytics.logEvent("share", category, link, target)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
