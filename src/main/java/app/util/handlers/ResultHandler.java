package app.util.handlers;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.scanner.glue.AllItemsCoroutineKt;
import app.scanner.glue.AllItemsLambda;
import police.scanner.radio.broadcastify.citizen.ui.browse.AllViewModel;

public final class ResultHandler implements Function1 {
    public final int mode;
    public final Object target;

    public ResultHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object lambdaResult) {
        // The target must be an AllViewModel and the argument a Boolean.
        switch (this.mode) {
            default:
                AllViewModel viewModel = (AllViewModel) this.target;
                // Unboxing throws NullPointerException if the result is null.
                boolean granted = (Boolean) lambdaResult;

                if (granted) {
                    // Loading is set before the coroutine starts, so observers see it before any
                    // items arrive.
                    viewModel.loading.setValue(true);
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> AllItemsCoroutineKt.AllItemsCoroutine(viewModel, granted, continuation));
                }

                // The switchMap is returned whether or not permission was granted; only the reload
                // depends on it.
                return Transformations.switchMap(viewModel.repository.getSource(),
                        (Function1) new AllItemsLambda(0, viewModel));
        }
    }
}
