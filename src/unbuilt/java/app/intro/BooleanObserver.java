/*
 * Casts each observed value to Boolean; a value of another type throws ClassCastException.
 */
package app.intro;

import androidx.lifecycle.Observer;

public final class BooleanObserver implements Observer {

    @Override
    public final void onChanged(final Object it) {
        Boolean flag = (Boolean) it;
    }
}
