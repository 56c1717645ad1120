/*
 * Writes into the given BooleanRef whether feedId is in cachedFavorites, or false when that cache
 * is null.
 */
package app.data

import kotlin.jvm.internal.Ref

fun DefaultScannerRepository.isFavoriteCheck(favoriteFlag: Ref.BooleanRef, feedId: String) {
    getCachedFavorites()
    favoriteFlag.element = cachedFavorites?.contains(feedId) ?: false
}
