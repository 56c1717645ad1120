/*
 * Runs the repository's favorites flow against the stub backend: local save and remove, reading
 * back through LiveData, then an upload keyed by the device id.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.NetworkModule
import app.common.Resource
import app.settings.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.data.Station
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class DefaultScannerRepositoryTest {
    private lateinit var repository: DefaultScannerRepository

    @Before
    fun setUp() {
        TestBackend.stub
        repository = NetworkModule.getRepository(ApplicationProvider.getApplicationContext<ScannerApp>())
    }

    /**
     * Idles the main looper so a posted value lands, then unwraps it; any state other than Success
     * throws ClassCastException.
     */
    private fun <T> MutableLiveData<Resource<T>>.data(): T {
        ShadowLooper.idleMainLooper()
        return (value as Resource.Success<T>).data
    }

    @Test
    fun favoritesAreKeptRemovedAndSynced() = runBlocking {
        val station = Station("10231")
        repository.saveFavorite(station)
        repository.saveFavorite(Station("10301"))
        // Saving two and removing one should leave only 10231.
        repository.removeFavorite(Station("10301"))
        repository.fetchFavorites()
        val favorites = repository.getFavoritesLiveData().data()
        assertEquals(listOf("10231"), favorites.map { it.feedId })
        // Fetched favorites come back flagged as favorite.
        assertTrue(favorites.single().isFavorite)

        repository.uploadFavorites()
        // The stub records what was uploaded for this device id.
        assertEquals(listOf("10231"), TestBackend.stub.favorites(AppSettings.getDeviceId()))
    }
}
