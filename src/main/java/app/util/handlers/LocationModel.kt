package app.util.handlers

/**
 * Longitude comes first, so positional calls must pass longitude before latitude.
 */
public data class LocationModel (
    val longitude:Double,
    val latitude:Double
)
