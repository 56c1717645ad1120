/*
 * Reads every entry of the private "favorites" preferences as an ID paired with its Long value,
 * drops duplicate pairs, orders them with PairSecondLongComparator and returns the IDs.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.bootstrap.AppContextHolder

class FavoritesStore {
    val preferences: SharedPreferences = AppContextHolder.appContext.getSharedPreferences("favorites", Context.MODE_PRIVATE)

    fun getFavoriteIds(): ArrayList<String> {
        return preferences.all.map { it.key to it.value as Long }
            .distinct()
            .sortedWith(PairSecondLongComparator())
            .map { it.first } as ArrayList<String>
    }
}
