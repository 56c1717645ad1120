/*
 * Stores a root ConstraintLayout and two text views in final fields, and getRoot returns the root.
 * The two TextView parameters share a type, so swapping them compiles but exchanges the fields.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentIntroBFirstBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;

    public FragmentIntroBFirstBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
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
