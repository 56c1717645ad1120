/*
 * Maps a refresh flag to the alerts LiveData. A true flag marks the view model as refreshing and
 * starts a coroutine that reloads items. In every case the result is a switchMap over the
 * repository's alerts stream.
 */
package app.ui.callbacks;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel;

public final class ViewModelMapper implements Function1 {
    public final int kind;
    public final Object target;

    public ViewModelMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Only the default branch exists, so every kind value takes this path.
        switch (this.kind) {
            default:
                AlertsViewModel alertsViewModel = (AlertsViewModel) this.target;
                Boolean refresh = (Boolean) value;
                if (refresh.booleanValue()) {
                    alertsViewModel.refreshing.setValue(Boolean.TRUE);
                    // The load runs in the view model's scope, so it is cancelled when the view
                    // model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(alertsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AlertsItemsCoroutine(alertsViewModel, refresh).load(continuation));
                }
                return Transformations.switchMap(alertsViewModel.repository.getAlerts(), (Function1) new AlertsResultMapper(alertsViewModel, 0));
        }
    }
}
