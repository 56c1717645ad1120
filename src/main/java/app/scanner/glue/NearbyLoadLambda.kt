/*
 * Each kind takes a load Resource, records what it produced, and then turns off the matching
 * progress flag. Kind 0 lets LoadResultMapper pull out the list and sets isEmpty from it. Kind 1
 * publishes the Success data as the favorites list.
 */
package app.scanner.glue

import app.common.Resource
import resource.LoadResultMapper
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyViewModel
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel

/**
 * kinds 0 and 1 finish a load for NearbyViewModel and FavoritesViewModel.
 */
internal class NearbyLoadLambda(private val kind: Int, private val target: Any?) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val stationsResult = value as Resource<*>
        val model = target as NearbyViewModel
        model.isEmpty.value = (LoadResultMapper.map(stationsResult) as Collection<*>?).isNullOrEmpty();
        model.isLoading.value = false;
        return Unit
      }
      1 -> {
        val favoritesResult = value as Resource<*>?
        val model = target as FavoritesViewModel
        // A null result, a non-Success result, or a Success with null data all produce an empty
        // list, never null.
        model.favorites.value = ((if (favoritesResult is Resource.Success<*>)
          favoritesResult.data
        else
          null) as List<Station>?).orEmpty();
        model.refreshing.value = false;
        return Unit
      }
    }
    return Unit
  }
}
