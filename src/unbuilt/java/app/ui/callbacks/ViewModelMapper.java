package app.ui.callbacks;

import android.os.Bundle;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.internal.NavDestinationImpl;

import kotlin.jvm.functions.Function1;

import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel;

public final class ViewModelMapper implements Function1 {
    public final int kind;
    public final Object target;

    public ViewModelMapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Only a true value sets refreshing and starts the coroutine. A null value throws
                // on unboxing.
                AlertsViewModel alertsViewModel = (AlertsViewModel) this.target;
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // The refreshing flag is set before the coroutine is launched, so it is
                    // already true when the work begins.
                    alertsViewModel.refreshing.setValue(Boolean.TRUE);
                    J6.f.b(ViewModelKt.getViewModelScope(alertsViewModel), null, null, new AlertsItemsCoroutine(alertsViewModel, bool, null), 3);
                }
                // The switchMap is returned for both true and false.
                return Transformations.switchMap(alertsViewModel.repository.getAlerts(), new FunctionAdapter2(alertsViewModel, 0));
            default:
                return NavDestinationImpl.a((Bundle) this.target, (String) obj);
        }
    }
}
