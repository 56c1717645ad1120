/*
 * A Function1 callback that ends a nearby station load on a NearbyViewModel. It unwraps a Resource
 * into a list, publishes it to stations and then clears isLoading. Only kind 0 does this; any
 * other kind returns Unit without touching the target.
 */
package app.scanner.glue;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import app.common.Resource;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyViewModel;

/**
 * Kind 0 finishes a nearby load.
 */
public final class NearbyStationsLoadedFunction implements Function1 {
    public final int kind;
    public final Object target;

    public NearbyStationsLoadedFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            // The casts sit inside the kind check, so other kinds accept any target and value
            // without failing.
            NearbyViewModel nearbyViewModel = (NearbyViewModel) this.target;
            Resource resource = (Resource) value;
            List list;
            // A null or non-success resource publishes an empty list, and so does a success with
            // null data. Observers never receive null from here.
            Resource.Success success = resource instanceof Resource.Success ? (Resource.Success) resource : null;
            if (success == null || (list = (List) success.data) == null) {
                list = EmptyList.INSTANCE;
            }
            // Example: a Resource.Failure or Resource.Loading leaves success null, so stations
            // receives the empty list.
            nearbyViewModel.stations.setValue(list);
            // Loading is cleared after the list is set, so observers of loading see the new list
            // already in place.
            nearbyViewModel.isLoading.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
