/*
 * Puts String data into a TextView; for any other view the call does nothing.
 */
package bindings

import android.view.View
import android.widget.TextView

class TextSetterTwo : Function2<View, Any, Unit> {
    override fun invoke(view: View, data: Any) {
        (view as? TextView)?.setText(data as String)
    }
}
