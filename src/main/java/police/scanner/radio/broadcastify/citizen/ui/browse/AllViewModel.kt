/*
 * Holds the browse all page's state. The countries list is recomputed from refreshRequest by
 * switchMap, and genres are read fresh from the repository's preload each time they are accessed.
 * Because refreshRequest starts as true, the first active observer of countries triggers a load.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.data.StationRepository
import app.util.handlers.ResultHandler
import police.scanner.radio.broadcastify.citizen.data.Country
import police.scanner.radio.broadcastify.citizen.data.Genre
import resource.LoadResultMapper

/**
 * The state of the browse tab's all page: the countries of the preload, loaded once it is made
 * and again on each refresh request.
 */
class AllViewModel(@JvmField val repository: StationRepository) : ViewModel() {

    /** True while a load runs. */
    @JvmField
    val loading = MutableLiveData<Boolean>()

    /** Whether the last load gave no country. */
    val isEmpty = MutableLiveData<Boolean>()

    /** The station ids of the last preload. */
    var stationIds: MutableList<String> = mutableListOf()

    /** Each true value loads the preload again. */
    @JvmField
    val refreshRequest = MutableLiveData(true)

    /**
     * Each value set on refreshRequest runs ResultHandler again and replaces the LiveData that
     * countries follows. The earlier source is dropped, so only the latest load reaches observers.
     */
    @Suppress("UNCHECKED_CAST")
    val countries: LiveData<List<Country>> =
        refreshRequest.switchMap { ResultHandler(this, 1).invoke(it) as LiveData<List<Country>> }

    /** The genres of the last preload, which a country's screen filters by. */
    val genres: List<Genre>?
        get() = LoadResultMapper.map(repository.getPreload().value)?.genres
}
