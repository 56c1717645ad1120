/*
 * Connects to the playback service through a media browser and republishes the session's state as
 * LiveData. Construction starts the connection. Once connected, ConnectionCallback builds a
 * MediaControllerCompat from the session token and registers ControllerCallback, which posts
 * playback state, metadata, network errors and ICY info into the LiveData fields. Until that
 * happens mediaController is unset and reading it throws. Null state or metadata is replaced by
 * PlaybackDefaults, and a destroyed session is handled like a suspended connection.
 */
package app.player

import android.content.ComponentName
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import police.scanner.radio.broadcastify.citizen.ScannerApp

/**
 * Convenience wrapper around [MediaBrowserCompat] used to control the scanner player.
 */
class ScannerMediaController(
    context: ScannerApp,
    serviceComponent: ComponentName
) {
    val browser: MediaBrowserCompat
    val connectionCallback = ConnectionCallback(context)
    lateinit var mediaController: MediaControllerCompat

    /**
     * postValue applies the value later on the main thread, so these start values cannot be read
     * until the main looper has run.
     */
    val networkError = MutableLiveData<Boolean>().apply { postValue(false) }
    val connected = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState =
        MutableLiveData<PlaybackStateCompat>().apply { postValue(PlaybackDefaults.emptyPlaybackState) }
    val metadata = MutableLiveData<MediaMetadataCompat>().apply { postValue(PlaybackDefaults.emptyMetadata) }
    /**
     * Has no start value and stays null until an ICY event arrives or the metadata is cleared.
     */
    val icyInfo = MutableLiveData<IcyInfo>()

    companion object {
        @Volatile
        var instance: ScannerMediaController? = null
    }

    init {
        browser = MediaBrowserCompat(
            context,
            serviceComponent,
            connectionCallback,
            null
        ).apply {
            // init runs after the property initializers above, so connectionCallback is already
            // set when connect() starts.
            connect()
        }
    }

    inner class ConnectionCallback(
        val context: ScannerApp
    ) : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            val mediaController =
                MediaControllerCompat(context, browser.sessionToken)
            // Every successful connection creates a new controller and registers a new
            // ControllerCallback on it.
            mediaController.registerCallback(ControllerCallback())
            this@ScannerMediaController.mediaController = mediaController
            connected.postValue(true)
        }

        override fun onConnectionSuspended() {
            connected.postValue(false)
        }

        override fun onConnectionFailed() {
            connected.postValue(false)
        }
    }

    inner class ControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: PlaybackDefaults.emptyPlaybackState)
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            if (event == "police.scanner.media.session.NETWORK_FAILURE") {
                // This only ever sets the flag to true; nothing in this class sets it back to
                // false.
                networkError.postValue(true)
                return
            }
            if (event == "police.scanner.media.session.ICY_META_DATA") {
                // If the extras bundle or the key is missing, null is posted to icyInfo.
                val eventIcyInfo = extras?.getParcelable<IcyInfo>("police.scanner.media.session.ICY_META_DATA")
                icyInfo.postValue(eventIcyInfo)
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            this@ScannerMediaController.metadata.postValue(metadata ?: PlaybackDefaults.emptyMetadata)
            if (metadata == null) {
                // Cleared metadata also replaces the ICY info, using an empty IcyInfo instead of
                // null.
                this@ScannerMediaController.icyInfo.postValue(IcyInfo(ByteArray(0), "", null))
            }
        }

        override fun onSessionDestroyed() {
            // Reuses the suspended-connection handler so that observers see connected become
            // false.
            connectionCallback.onConnectionSuspended()
        }
    }
}
