/*
 * Sets up the main screen. It inflates its layout by hand and makes one navigation host per bottom
 * tab, with the first tab primary and the others detached. Tab selection and back-stack changes go
 * to listener objects that share mutable refs and the current NavController LiveData, and that
 * LiveData also feeds an observer and the mini player's visibility. The messaging token, dynamic
 * link, ads and consent are started after navigation is set up. Activity results carry the
 * location settings outcome and file exports.
 */
package police.scanner.radio.broadcastify.citizen.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.callbacks.AdsConsentHandler
import app.callbacks.ConsentCallback
import app.country.ViewEventObserver
import app.ext.createViewModelFactory
import app.scanner.glue.IndexedObserver
import app.support.BackStackListener
import app.support.BottomNavListener
import app.support.NavHostFactory
import app.ui.theme.DeepLinkHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging
import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.ActivityMainBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseActivity
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment

/**
 * The main screen: one navigation host per bottom tab, each with its own back stack, and the mini
 * player above the tabs. On its start consent is gathered; then the ads start (AdsConsentHandler).
 */
class MainActivity : BaseActivity() {

    private val mainViewModel: MainViewModel by viewModels { createViewModelFactory() }

    private lateinit var binding: ActivityMainBinding

    /**
     * The current tab's NavController. It is set here for the root tab, and both navigation
     * listeners are given it as well.
     */
    private val navControllerLive = MutableLiveData<NavController?>()

    private val adViewModel: AdViewModel by viewModels { createViewModelFactory() }

    /** The ads view model, as the consent handler reads it. */
    val adViewModelLiveData = MutableLiveData<AdViewModel>()

    /**
     * Kept as a Lazy and read through value, so the interstitial model is created on its first
     * use.
     */
    val interstitialAdViewModel = viewModels<InterstitialAdViewModel> { createViewModelFactory() }

    /** This install's consent to ads, gathered on start. */
    lateinit var consentManager: ConsentManager

    /** The mini player hides while the player itself shows. */
    @JvmField
    val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        binding.miniPlayerContainer.isVisible = destination.id != R.id.player && mainViewModel.miniPlayerVisible.value == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout
        // The binding is built by hand from the inflated root, so these ids must exist in
        // activity_main.
        binding = ActivityMainBinding(root, root.findViewById(R.id.main), root.findViewById(R.id.mini_player))
        setContentView(root)

        // Maps each menu item id to its host's tag; handed to the tab listener.
        val tags = SparseArray<String>()
        val graphs = listOf(
            R.id.tab_browse to R.xml.nav_browse,
            R.id.tab_favorites to R.xml.nav_favorites,
            R.id.tab_alerts to R.xml.nav_alerts,
            R.id.tab_settings to R.xml.nav_settings,
        )
        // Tags are made from item ids; an item id of 7 would give "tab_7". rootTag therefore names
        // the first tab's host.
        val rootTag = "tab_${graphs[0].first}"
        graphs.forEach { (itemId, graph) ->
            val tag = "tab_$itemId"
            tags.put(itemId, tag)
            val host = NavHostFactory.getOrAddNavHost(supportFragmentManager, tag, graph)
            // On a restore the fragment manager brings the hosts back in their saved attached or
            // detached state, so these transactions run only on a fresh start.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().apply {
                    // Only the first tab starts attached and primary, which gives it back-press
                    // dispatch; the others stay detached until they are selected.
                    if (tag == rootTag) setPrimaryNavigationFragment(host) else detach(host)
                }.commitNow()
            }
        }

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Mutable holders the tab listener keeps across calls, starting on the root tab.
        val selectedTag = Ref.ObjectRef<String?>().apply { element = rootTag }
        val isRootSelected = Ref.BooleanRef().apply { element = true }
        @Suppress("DEPRECATION")
        bottomNav.setOnNavigationItemSelectedListener(
            BottomNavListener(supportFragmentManager, tags, selectedTag, rootTag, isRootSelected, navControllerLive)
        )
        val rootItem = Ref.IntRef().apply { element = graphs[0].first }
        // The back-stack listener gets its own fresh flag and the root item id, along with the
        // same NavController LiveData as the tab listener.
        supportFragmentManager.addOnBackStackChangedListener(
            BackStackListener(Ref.BooleanRef(), supportFragmentManager, rootTag, bottomNav, rootItem, navControllerLive)
        )
        navControllerLive.observe(this, IndexedObserver(this, 1))
        navControllerLive.value = NavHostFactory.getOrAddNavHost(supportFragmentManager, rootTag, 0).navController

        if (savedInstanceState == null) {
            // Added only on a fresh start; after a restore the fragment manager brings the mini
            // player back itself.
            supportFragmentManager.beginTransaction().add(R.id.mini_player, MiniPlayerFragment()).commit()
        }
        // Visible only when the flag is set and the player is not the current destination; the
        // destination listener applies the same rule when the destination changes.
        mainViewModel.miniPlayerVisible.observe(this) { visible ->
            binding.miniPlayerContainer.isVisible = visible && navControllerLive.value?.currentDestination?.id != R.id.player
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(ConsentCallback(this))
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener { DeepLinkHandler(0)(it) }

        // Published before consent is gathered, so the consent handler can read the ads model when
        // it completes.
        adViewModelLiveData.value = adViewModel
        // The interstitial loads once the ads SDK reports it has started. Repeat calls are stopped
        // by loadAd's own guard while a controller exists.
        adViewModel.sdkInitialized.observe(this) { started -> if (started) interstitialAdViewModel.value.loadAd(this) }
        interstitialAdViewModel.value.adLoaded.observe(this, ViewEventObserver(this, 2))
        consentManager = ConsentManager(this)
        if (savedInstanceState == null) {
            // Consent is gathered only on a fresh start; a recreated activity builds the manager
            // but does not ask again.
            consentManager.gather(ConsentRequest.Builder(this).withConsentGatheringCompleteListener(AdsConsentHandler(this)).build())
        }
    }

    /**
     * The location settings dialog's outcome (request 10101): whether location was turned on; an
     * export (request 20004): the recording is copied into the document the user picked.
     */
    @Deprecated("The settings dialog of Play services and the document picker answer here.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode decides: RESULT_OK means location was turned on, and any other code
        // gives false.
        if (requestCode == 10101) mainViewModel.locationSettingsSucceeded.value = resultCode == RESULT_OK
        val document = data?.data
        val path = mainViewModel.exportFilePath
        // The copy needs an OK result, a picked document and a pending path; if any is missing,
        // nothing is written.
        if (requestCode == 20004 && resultCode == RESULT_OK && document != null && path != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher in the activity's lifecycle scope. A null stream from
                // the resolver skips the copy.
                contentResolver.openOutputStream(document)?.use { out -> File(path).inputStream().use { it.copyTo(out) } }
            }
        }
    }

    /** Shows or hides the progress indicator over the screen. */
    fun setBusy(busy: Boolean) {
        findViewById<View>(R.id.busy).isVisible = busy
    }
}
