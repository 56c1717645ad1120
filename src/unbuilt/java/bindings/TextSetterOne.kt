/*
 * Puts String data into a TextView; for any other view the call does nothing.
 */
package bindings

import android.view.View
import android.widget.TextView

class TextSetterOne : Function2<View, Any, Unit> {
    override fun invoke(view: View, data: Any) {
        (view as? TextView)?.setText(data as String)
    }
}
