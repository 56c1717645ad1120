/*
 * Shapes the API's station lists and the one-time preload as data classes parsed with Moshi, and
 * makes them Serializable for Java serialization. Defaults let a missing JSON field parse to an
 * empty or neutral value, so feedId is the only field a station must carry.
 */
package police.scanner.radio.broadcastify.citizen.data

import com.squareup.moshi.Json
import java.io.Serializable

/** A scanner feed as the API lists it; [isFavorite] is this device's own mark. */
data class Station(
    val feedId: String,
    val title: String = "",
    val detail: String? = null,
    val genre: String? = null,
    val status: Int = 0,
    val listeners: Long = 0L,
    val order: Int = 0,
    val active: Boolean? = null,
    val isAlert: Boolean? = null,
    val alert: String? = null,
    val alertAt: String? = null,
    val alertList: List<StationAlert>? = null,
    val streamUrl: String? = null,
) : Serializable {
    /**
     * Ignored by Moshi, so parsing always leaves it false. Because it is declared outside the
     * constructor, it is also left out of equals, hashCode and copy(), so a copied station starts
     * unmarked.
     */
    @Json(ignore = true)
    var isFavorite: Boolean = false

    fun mediaUrl(): String? = streamUrl

    /** When the station's latest alert came. */
    fun alertTime(): String? = alertAt
}

/** One alert of a station. */
data class StationAlert(val alert: String? = null, val alertAt: String? = null) : Serializable

/**
 * A response without a stations field parses to an empty list, not null.
 */
data class StationResponse(val stations: List<Station> = emptyList())

/** What the app loads once: the countries with their states and counties, the genres and the station ids. */
data class Preload(
    val details: List<Country>? = null,
    val genres: List<Genre> = emptyList(),
    val stations: List<String> = emptyList(),
)

data class Country(val id: Int = 0, val name: String = "", val states: List<State>? = null) : Serializable

data class State(val id: Int = 0, val name: String = "", val counties: List<County>? = null) : Serializable

data class County(val id: Int = 0, val name: String = "") : Serializable

data class Genre(val id: Int = 0, val name: String = "") : Serializable

data class FirstOpenResponse(val enabled: Boolean = false)
