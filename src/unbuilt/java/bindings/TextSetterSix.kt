/*
 * Shows String data on the view if it is a TextView; other views are skipped.
 */
package bindings

import android.view.View
import android.widget.TextView

class TextSetterSix : Function2<View, Any, Unit> {
    override fun invoke(view: View, data: Any) {
        (view as? TextView)?.setText(data as String)
    }
}
