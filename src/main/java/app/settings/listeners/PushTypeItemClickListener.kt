/*
 * Applies a tapped push type row. The row's FeedFilter becomes the view model's current filter and
 * is then saved through syncPushType inside viewModelScope, so the save is cancelled if the view
 * model is cleared.
 */
package app.settings.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import scanner.net.FeedFilter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment.PushTypeHolder

class PushTypeItemClickListener(
    val fragment: SettingsAlertFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast fails if the adapter holds anything other than PushTypeHolder rows.
        val item = adapter.data[position] as PushTypeHolder
        fragment.viewModel.apply {
            val filter: FeedFilter = item.type
            this.filter.value = filter
            viewModelScope.launch {
                syncPushType(
                    filter
                )
            }
        }
    }
}
