/*
 * Creates the app's view models for ViewModelProvider. Each known class is constructed with the
 * dependency it takes: the app, the repository, or the repository together with the media
 * controller. Every view model built here gets the same repository and controller instances held
 * by this factory.
 */
package police.scanner.radio.broadcastify.citizen.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.StationRepository
import app.player.ScannerMediaController
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.location.LocationViewModel
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel
import police.scanner.radio.broadcastify.citizen.ui.browse.AllViewModel
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyViewModel
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularViewModel
import police.scanner.radio.broadcastify.citizen.ui.country.CountryViewModel
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.InterstitialAdViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.LauncherViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecorderViewModel
import police.scanner.radio.broadcastify.citizen.ui.search.SearchViewModel
import police.scanner.radio.broadcastify.citizen.ui.settings.DebugViewModel
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsViewModel

/** Builds every view model of the app with the repository and the media controller it needs. */
class ViewModelFactory(
    private val app: ScannerApp,
    private val dataRepository: StationRepository,
    private val mediaController: ScannerMediaController,
) : ViewModelProvider.Factory {

    /**
     * The when compares the exact Class, so a subclass or any class not listed reaches the else
     * branch and throws IllegalArgumentException. The final cast to T is unchecked, but it holds
     * because each branch builds exactly the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // View models that need the Application context get the app itself rather than the
        // repository.
        LauncherViewModel::class.java -> LauncherViewModel(app)
        // Only the main and now-playing screens get the media controller in addition to the
        // repository.
        MainViewModel::class.java -> MainViewModel(dataRepository, mediaController)
        NowPlayingViewModel::class.java -> NowPlayingViewModel(dataRepository, mediaController)
        PopularViewModel::class.java -> PopularViewModel(dataRepository)
        NearbyViewModel::class.java -> NearbyViewModel(dataRepository)
        AllViewModel::class.java -> AllViewModel(dataRepository)
        CountryViewModel::class.java -> CountryViewModel(dataRepository)
        SearchViewModel::class.java -> SearchViewModel(dataRepository)
        FavoritesViewModel::class.java -> FavoritesViewModel(dataRepository)
        AlertsViewModel::class.java -> AlertsViewModel(dataRepository)
        RecorderViewModel::class.java -> RecorderViewModel(app)
        SettingsViewModel::class.java -> SettingsViewModel(dataRepository)
        DebugViewModel::class.java -> DebugViewModel(app)
        IntroViewModel::class.java -> IntroViewModel(dataRepository)
        BillingViewModel::class.java -> BillingViewModel(app)
        LocationViewModel::class.java -> LocationViewModel(app)
        // The ad view models take no dependencies.
        AdViewModel::class.java -> AdViewModel()
        InterstitialAdViewModel::class.java -> InterstitialAdViewModel()
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
