/*
 * Keeps typed references to a timer list screen: a ConstraintLayout root with a recycler list and
 * a standalone toolbar, all set once by the constructor.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSleepTimerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView timerList;

    /**
     * The toolbar is held directly here, not through an IncludeAppbarBinding as the recordings and
     * alert screens do.
     */
    @NonNull
    public final Toolbar toolbar;

    public FragmentSleepTimerBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView timerList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.timerList = timerList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
