/*
 * Wraps a MutableLiveData as a LiveEvent that takes it as a source, feeding each change through a
 * LiveDataObserver around an EventCallback.
 */
package app.ext

import androidx.lifecycle.MutableLiveData
import app.bootstrap.EventCallback
import police.scanner.radio.broadcastify.citizen.ext.LiveEvent

fun <T> MutableLiveData<T>.toLiveEvent(): LiveEvent<T> {
    val liveEvent = LiveEvent<T>()
    liveEvent.addSource(this, LiveDataObserver(EventCallback(liveEvent, 1)))
    return liveEvent
}
