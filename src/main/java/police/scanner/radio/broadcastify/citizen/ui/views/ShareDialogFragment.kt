package police.scanner.radio.broadcastify.citizen.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentShareBinding
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** Shares a link through one of the share targets. */
class ShareDialogFragment : BottomSheetDialogFragment() {

    var binding: FragmentShareBinding? = null

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_share, container, false) as LinearLayout
        return FragmentShareBinding(
            root,
            root.findViewById(R.id.title_text),
            root.findViewById(R.id.subtitle_text),
            root.findViewById(R.id.share_list),
            root.findViewById(R.id.footer_text),
        ).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
