/*
 * Has the same field layout as FragmentIntroBFirstBinding but is a distinct type: a
 * ConstraintLayout root returned by getRoot and two TextViews set once by the constructor.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentIntroBSecondBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;

    /**
     * firstTextView comes before secondTextView. Both are TextView, so only position separates
     * them.
     */
    public FragmentIntroBSecondBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
