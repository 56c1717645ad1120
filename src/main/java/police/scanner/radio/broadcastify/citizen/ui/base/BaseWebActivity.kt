/*
 * Inflates the web page layout, builds its binding by hand and shows it, and sets the toolbar's
 * back arrow to close the activity. Subclasses fill the toolbar and the web view once
 * super.onCreate has returned.
 */
package police.scanner.radio.broadcastify.citizen.ui.base

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.ActivityWebviewBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding

/** An activity that shows a web page under its toolbar. */
open class BaseWebActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    /**
     * Reading the binding before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    fun getBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then passed to setContentView.
        val root = layoutInflater.inflate(R.layout.activity_webview, null) as ConstraintLayout
        binding = ActivityWebviewBinding(
            root,
            root.findViewById(R.id.text_view),
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.progress_bar),
            root.findViewById(R.id.web_view),
        )
        setContentView(root)
        binding.appbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.appbar.toolbar.setNavigationOnClickListener { finish() }
    }
}
