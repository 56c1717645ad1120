/*
 * Hosts the paged intro: a view pager with an indicator, holding two text pages and the location
 * page, plus next and done cards and a terms line with privacy and terms links. Next clicks,
 * onboarding events from the bus, the first-open answer, location requests and permission changes
 * are routed to listener objects built with this fragment, which read and set its flags and view
 * models. The answer to permission request 1001 updates both the local and the activity-scoped
 * location state, and a grant clicks done.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.intro.FragmentObserver
import app.intro.LocationPermissionObserver
import app.intro.PagerNextFunction
import app.intro.IntroNextClickListener
import app.intro.PrivacyLinkSpan
import app.intro.TosLinkSpan
import app.intro.TutorialCompleteClickListener
import app.intro.ViewModelObserver
import app.events.OnboardingEvent
import app.ext.createViewModelFactory
import app.support.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentIntroBBinding
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.location.LocationViewModel
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/**
 * The paged intro: two pages of text, then the location page, which asks for the location
 * permission. Next moves through the pages; done (the second card) ends the tutorial and opens the
 * first-open premium offer.
 */
class IntroBFragment : BaseFragment<FragmentIntroBBinding>() {

    /**
     * Fragment-scoped and created on first access, which in onViewCreated starts its first-open
     * load.
     */
    private val viewModel: IntroViewModel by viewModels { createViewModelFactory() }

    /**
     * Gives outside code, such as the listener objects built with this fragment, access to the
     * private view model.
     */
    fun introViewModel() = viewModel

    /** Created once the first-open answer enables the offer (ViewModelObserver kind 0). */
    val billingViewModel = activityViewModels<BillingViewModel> { createViewModelFactory() }

    private val locationViewModel: LocationViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var adapter: Adapter

    /** Set once the location permission has been asked for. */
    var permissionRequested = false

    /** Set by the first next on the location page; the second next ends the tutorial. */
    var locationPromptShown = false

    /** Where the permission question comes from, as logged. */
    @JvmField
    val source = "tutorial"

    /**
     * The bus subscription, held so onDestroyView can end it.
     */
    private var onboarding: Disposable? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIntroBBinding {
        val root = inflater.inflate(R.layout.fragment_intro_b, container, false) as ConstraintLayout
        return FragmentIntroBBinding(
            root,
            root.findViewById(R.id.view_pager_indicator),
            root.findViewById(R.id.first_card_view),
            root.findViewById(R.id.first_text_view),
            root.findViewById(R.id.second_text_view),
            root.findViewById(R.id.second_card_view),
            root.findViewById(R.id.view_pager),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a binding nothing is wired, and adapter stays unassigned.
        val binding = binding ?: return
        adapter = Adapter()
        binding.viewPager.adapter = adapter
        binding.viewPagerIndicator.setupWithViewPager(binding.viewPager)
        binding.nextCard.setOnClickListener(IntroNextClickListener(this, 0))
        binding.doneCard.setOnClickListener(TutorialCompleteClickListener(this))
        view.findViewById<TextView>(R.id.terms_text).run {
            val privacy = getString(R.string.privacy)
            val tos = getString(R.string.tos)
            // The link ranges come from indexOf on the formatted sentence. For example, if privacy
            // were "Privacy" and started at index 20, its span would cover 20 to 27. Each span
            // marks only the first place its word appears.
            val text = getString(R.string.intro_terms, privacy, tos)
            this.text = SpannableString(text).apply {
                setSpan(PrivacyLinkSpan(this@IntroBFragment), text.indexOf(privacy), text.indexOf(privacy) + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(TosLinkSpan(this@IntroBFragment), text.indexOf(tos), text.indexOf(tos) + tos.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // LinkMovementMethod is what routes taps on the text to the spans' click handlers.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // These observers are tied to viewLifecycleOwner, so they stop with the view and are added
        // again when the view is recreated.
        viewModel.firstOpenResponse.observe(viewLifecycleOwner, ViewModelObserver(this, 0))
        viewModel.requestLocation.observe(viewLifecycleOwner, LocationPermissionObserver(this))
        locationViewModel.permissionRequested.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        // Each OnboardingEvent on the bus is passed to a pager function built with this fragment.
        // This Rx subscription is not tied to a lifecycle, so it has to be disposed by hand.
        onboarding = EventBus.getInstance().ofEventType(OnboardingEvent::class.java).subscribe { PagerNextFunction(this, 0)(it) }
    }

    override fun onDestroyView() {
        // Ends the subscription made in onViewCreated. Without this, every recreated view would
        // add one more subscriber.
        onboarding?.dispose()
        super.onDestroyView()
    }

    /** The answer to the location request (1001): granted ends the tutorial, else the location page tells. */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 1001 is handled; answers to any other request are ignored.
        if (requestCode != 1001) return
        // Read after the answer. The call is true after a plain refusal, and false after a grant
        // or after a refusal with do-not-ask-again. So false with nothing granted means the
        // permission can no longer be requested.
        val canAsk = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        viewModel.canAskPermission.value = canAsk
        // The same value goes to the activity-scoped model, which the location page observes.
        locationViewModel.permissionRequested.value = canAsk
        // Any granted entry in the result counts, and the tutorial then ends through the same
        // click handler as tapping done.
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) binding?.doneCard?.performClick()
    }

    /** The intro's pages. */
    inner class Adapter : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * The pages are built once per adapter. FragmentPagerAdapter calls getItem only when the
         * child manager has no fragment for a position, so a restored page may not be the instance
         * held in this list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen
         * is resumed.
         */
        val pages: List<BaseIntroBAnimFragment<*>> = listOf(
            IntroBPageFragment.newInstance(0),
            IntroBPageFragment.newInstance(1),
            IntroBFourFragment(),
        )

        override fun getCount() = pages.size

        override fun getItem(position: Int) = pages[position]
    }
}
