package police.scanner.radio.broadcastify.citizen.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import police.scanner.radio.broadcastify.citizen.R

/** The plain intro: one page and the button that starts the app. */
class IntroAFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_intro, container, false)
}
