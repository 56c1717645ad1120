package app.settings.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import scanner.net.FeedFilter
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment.PushTypeHolder
import x0.b_2

class PushTypeItemClickListener(
    val fragment: SettingsAlertFragment
) : b_2 {

    /**
     * position indexes adapter.data, whose items must all be PushTypeHolder or the cast throws.
     */
    override fun b(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as PushTypeHolder
        fragment.viewModel.apply {
            val filter: FeedFilter = item.type
            // The filter is updated before the save is launched, so observers see the choice even
            // if the save is cancelled along with the view model.
            this.filter.value = filter
            viewModelScope.launch {
                syncPushType2(
                    filter
                )
            }
        }
    }
}
