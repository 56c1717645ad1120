package app.scanner.glue;

import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.navigation.NavDeepLink;

import com.inmobi.media.pi;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import app.net.Resource;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyViewModel;

/**
 * Dispatches on kind. Every kind other than 0, 1 and 2 goes to pi, which requires a non-null
 * Boolean argument.
 */
public final class ViewModelFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ViewModelFunction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            NearbyViewModel nearbyViewModel = (NearbyViewModel) this.target;
            Resource resource = (Resource) obj;
            List list;
            // A null or non-success resource publishes an empty list, and so does a success with
            // null data. Observers never receive null from here.
            Resource.Success success = resource instanceof Resource.Success ? (Resource.Success) resource : null;
            if (success == null || (list = (List) success.data) == null) {
                list = EmptyList.INSTANCE;
            }
            nearbyViewModel.stationList.setValue(list);
            // Loading is cleared after the list is set, so observers of loading see the new list
            // already in place.
            nearbyViewModel.loading.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        } else if (kind == 1) {
            return Transformations.c((MediatorLiveData) this.target, obj);
        } else {
            if (kind == 2) {
                return NavDeepLink.h((Bundle) this.target, (String) obj);
            }
            // A null argument throws NullPointerException when unboxed.
            return pi.a((pi) this.target, ((Boolean) obj).booleanValue());
        }
    }
}
