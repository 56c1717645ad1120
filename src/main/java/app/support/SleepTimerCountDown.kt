/*
 * Publishes the remaining sleep-timer milliseconds to SleepTimerCountDownLiveData on each tick,
 * and 0 when the countdown ends, so observers see it reach zero.
 */
package app.support

import android.os.CountDownTimer
import police.scanner.radio.broadcastify.citizen.util.SleepTimerCountDownLiveData

class SleepTimerCountDown(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        SleepTimerCountDownLiveData.value = millisUntilFinished
    }

    override fun onFinish() {
        SleepTimerCountDownLiveData.value = 0L
    }
}
