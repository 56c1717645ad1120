/*
 * A binder that does nothing with its view or data when invoked.
 */
package bindings

import android.view.View

class NoOpSetterTwo : Function2<View, Any, Unit> {
    override fun invoke(view: View, data: Any) = Unit
}
