/*
 * Holds a ConstraintLayout root and first and second text views for another intro page. The fields
 * are final and assigned once, and getRoot returns the root.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentIntroBThreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;

    /**
     * Argument order decides which TextView becomes firstTextView, and a swapped call still
     * compiles.
     */
    public FragmentIntroBThreeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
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
