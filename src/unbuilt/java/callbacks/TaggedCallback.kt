package callbacks

import android.view.View
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.navigation.fragment.findNavController
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.AdRegistration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import util.functional.Consumer
import java.io.File
import listener.ItemClickListener
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Country
import police.scanner.radio.broadcastify.citizen.data.Genre
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.AllViewModel
import police.scanner.radio.broadcastify.citizen.ui.country.CountryViewModel
import police.scanner.radio.broadcastify.citizen.ui.country.FilterGenreFragment

/**
 * One class serves several callback interfaces; kind picks the casts, so target must match the
 * kind the caller passed.
 */
class TaggedCallback(val target: Any, val kind: Int) :
    Consumer<Any>,
    ListenerSet.Event<Any>,
    ItemClickListener,
    FileDownloadTask.Callback,
    ApsAsyncUtil.ApsExecutionListener {
    /**
     * Every kind calls target as a one-argument function; a target of another type throws
     * ClassCastException.
     */
    override fun accept(it: Any) {
        when (kind) {
            else -> (target as Function1<Any?, Unit>)(it)
        }
    }

    /**
     * Kind 4 treats target as a SimpleBasePlayer State; any other kind expects an EventTime target
     * and an AnalyticsListener.
     */
    override fun invoke(it: Any) {
        when (kind) {
            4 -> SimpleBasePlayer.j(
                target as SimpleBasePlayer.State,
                it as Player.Listener
            )

            else -> DefaultAnalyticsCollector.z(
                target as AnalyticsListener.EventTime,
                it as AnalyticsListener
            )
        }
    }

    override fun onComplete(file: File) {
        when (kind) {
            else -> ModelManager.TaskHandler.a(target as List<ModelManager.TaskHandler>, file)
        }
    }

    /**
     * Kind 2 expects an AllFragment target and Country items; other kinds expect
     * FilterGenreFragment and Genre items.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            2 -> {
                val frag = target as AllFragment
                val country = adapter.a[position] as Country
                // A null genre selection is sent as an empty list, so the destination always
                // receives key_genres.
                val args = bundleOf(
                    kotlin.Pair("key_country", country),
                    kotlin.Pair("key_genres", (frag.viewModelLazy.value as AllViewModel).selectedGenres ?: emptyList())
                )
                frag.findNavController().navigate(R.id.action_allFragment_to_bCategoryFragment, args)
            }
            else -> {
                val frag = target as FilterGenreFragment
                val genre = adapter.a[position] as Genre
                (frag.viewModelLazy.value as CountryViewModel).selectGenre(genre)
                // The genre is stored on the view model before the dialog is dismissed.
                frag.dismiss()
            }
        }
    }

    /**
     * A non-null error of a type other than AdRegistration throws ClassCastException.
     */
    override fun onExecutionCompleted(result: ApsResult, error: Any?) {
        Aps.a(
            target as ApsInitializationListener,
            result,
            error as AdRegistration?
        )
    }
}
