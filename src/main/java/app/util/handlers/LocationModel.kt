/*
 * Immutable coordinate pair whose constructor takes longitude first, then latitude.
 */
package app.util.handlers

data class LocationModel(
    val longitude:Double,
    val latitude:Double
)
