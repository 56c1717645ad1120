/*
 * A single shared LiveData. The timer object and duration are plain fields that its users set;
 * this object itself sets neither.
 */
package police.scanner.radio.broadcastify.citizen.util

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData

/**
 * The sleep timer: the milliseconds that remain (0 when it has run out, -1 when it was turned off),
 * with the countdown that runs and the duration it was started with.
 */
object SleepTimerCountDownLiveData : MutableLiveData<Long>() {
    var countDownTimer: CountDownTimer? = null
    var durationMillis: Long? = null
}
