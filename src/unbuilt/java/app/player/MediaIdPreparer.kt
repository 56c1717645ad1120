package app.player

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import app.media.StationSource
import app.playback.QueuePlayer
import app.session.SessionConnector
import app.login.PlaylistQueue
import app.login.QueueItem
import app.util3.DataSourceFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

/**
 * Handles a prepare request by queueing every station and starting at the requested one.
 */
class MediaIdPreparer(
    private val player: QueuePlayer,
    private val dataSourceFactory: DataSourceFactory,
    private val stationSource: StationSource
) : SessionConnector.PrepareCallback {

    /**
     * An unknown mediaId leaves the player untouched.
     */
    override fun prepareFromMediaId(mediaId: String) {
        val station = AppLazy.stations.find { it.feedId == mediaId }
        val metadata = station?.let{ StationMetadataMapper.toMediaMetadata(it) }

        if (metadata != null) {
            //Convert station list into a queueable object
            val metadataList = AppLazy.stations
                .map(StationMetadataMapper::toMediaMetadata)
            val queue = PlaylistQueue()
            for (item in metadataList) {
                // Each queue item gets its own error policy instance.
                val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
                // The description carries the full metadata bundle in its extras
                val description = item.description
                // Nothing is copied when the description has no extras bundle.
                description.extras?.putAll(item.bundle)
                val mediaUri = Uri.parse(item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
                val source = QueueItem(mediaUri, dataSourceFactory, stationSource, loadErrorPolicy, description)
                synchronized(queue) {
                    // Inserting at the current size appends, so queue order follows the station
                    // list.
                    queue.addSource(queue.sources.size, source)
                }
            }

            //Find the index of our station in the list
            var stationIndex = 0
            // For example, stations A, B, C and a request for B give index 1. It stays 0 when no
            // media id matches.
            for (index in metadataList.indices) {
                if (metadataList[index].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                        .equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                    stationIndex = index
                    break
                }
            }

            //Submit the queue to the player
            player.prepare(queue, true,true)

            //Set player index to our station
            player.seekTo(stationIndex, C.TIME_UNSET)
        }
    }
}
