/*
 * Acts as the click handler for three lists, each reached by casting target. A child click in the
 * recordings list opens a popup menu for that recording's file. A row click opens the player for a
 * favorite station when kind is 0, and for any other kind it stops or restarts the shared sleep
 * countdown. The sleep-timer branch keeps several things in step: the fields of
 * SleepTimerCountDownLiveData, its running timer, and the playback service's countdown observer.
 * The order of its steps decides which values that observer sees.
 */
package app.ui.callbacks

import android.view.View
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.bootstrap.Analytics
import app.support.SleepTimerCountDown
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.player.SleepTimerAdapter
import police.scanner.radio.broadcastify.citizen.ui.player.SleepTimerFragment
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment
import police.scanner.radio.broadcastify.citizen.util.SleepTimerCountDownLiveData
import recorder.Recording
import recorder.RecordingMenuListener
import java.util.concurrent.TimeUnit

/**
 * Each callback casts target to the type it needs. For onItemChildClick it must be a recordings
 * fragment, for onItemClick a favorites or sleep timer fragment chosen by kind.
 */
class ListenerAdapter(
    private val target: Any,
    private val kind: Int
) : OnItemClickListener, OnItemChildClickListener {

    /**
     * The kind field is not read here. A click on any child view opens the menu, anchored on the
     * clicked view.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (target as RecordingsFragment).apply {
            (adapter.getItem(position) as Recording).also { recording ->
                with(PopupMenu(requireContext(), view)) {
                    menuInflater.inflate(R.menu.menu_recording, this.menu)
                    // The menu listener gets the fragment and the recording's file path, not the
                    // Recording itself.
                    setOnMenuItemClickListener(
                        RecordingMenuListener(
                            this@apply,
                            recording.filePath
                        )
                    )
                    show()
                }
            }
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            // Opens the player with play requested, passing the feed id, the Station object and
            // "fav" as the source.
            0 -> {
                (target as FavoritesFragment).apply {
                    (adapter.getItem(position) as Station).also { station ->
                        findNavController().navigate(
                            R.id.player, bundleOf(
                                "key_target_play_state" to true,
                                "key_feed_id" to station.feedId,
                                "key_station" to station,
                                "key_from" to "fav"
                            )
                        )
                    }
                }
            }

            else -> {
                (target as SleepTimerFragment).apply {
                    (adapter.getItem(position) as SleepTimerAdapter.TimerHolder).also { timerHolder ->
                        val minutes = timerHolder.minutes
                        // Zero or negative minutes mean stop. For example, a holder with 0 takes
                        // this branch, while 15 restarts the countdown with 900000 ms.
                        if (minutes <= 0L) {
                            // Stop the running sleep timer
                            SleepTimerCountDownLiveData.removeObserver(ScannerPlaybackService.countdownObserver)
                            // The observer was removed first, so the service does not receive this
                            // -1; any other observers still do.
                            SleepTimerCountDownLiveData.value = -1L
                            // The old timer is cancelled and dropped, and durationMillis is
                            // cleared, so neither a stale tick nor a stale duration survives the
                            // stop.
                            SleepTimerCountDownLiveData.countDownTimer?.cancel()
                            SleepTimerCountDownLiveData.countDownTimer = null
                            SleepTimerCountDownLiveData.durationMillis = null
                            Analytics.logEvent("sleep_timer", "stop")
                        } else {
                            // Restart the countdown with the chosen duration
                            SleepTimerCountDownLiveData.durationMillis = TimeUnit.MINUTES.toMillis(minutes)
                            // Any earlier countdown is cancelled before a new one starts, so two
                            // timers never write to the same LiveData.
                            SleepTimerCountDownLiveData.countDownTimer?.cancel()
                            // durationMillis was set on the line above, so this block runs.
                            SleepTimerCountDownLiveData.durationMillis?.let { millis ->
                                SleepTimerCountDownLiveData.countDownTimer =
                                    SleepTimerCountDown(millis, 1000L).start()
                                // The first tick comes later: until then the full duration, so the
                                // service does not take an earlier timer's 0 for this one's end.
                                SleepTimerCountDownLiveData.value = millis
                            }
                            // observeForever adds this observer once; restarting while it is still
                            // registered does not add a second registration.
                            SleepTimerCountDownLiveData.observeForever(ScannerPlaybackService.countdownObserver)
                            Analytics.logEvent("sleep_timer", "start", minutes.toString())
                        }
                        // Both branches hide the sheet.
                        viewModel.sheetState.value = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }
    }
}
