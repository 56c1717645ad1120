/*
 * Prepares playback for a media-session request by media ID. It finds the matching station in
 * StationQueue, turns every station in that list into a progressive media source, and joins them
 * into one concatenated queue. The player is then prepared with that queue and moved to the chosen
 * station's position. The other prepare callbacks do nothing. Custom commands are reported as not
 * handled. The data source and extractor factories passed to the constructor are used to build
 * each station's source.
 */
package app.player

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

class MediaIdPreparer(
    private val player: ExoPlayer,
    private val dataSourceFactory: DataSource.Factory,
    private val extractorsFactory: ExtractorsFactory
) : MediaSessionConnector.PlaybackPreparer {

    /**
     * Only media-ID prepare and play are advertised, which matches the one prepare callback that
     * has a body.
     */
    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    override fun onPrepare(playWhenReady: Boolean) {}

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {}

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}

    /**
     * Returning false reports every custom command as not handled.
     */
    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?) = false

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        // If no station has this feedId, or mapping gives null metadata, nothing is prepared and
        // the player keeps its current queue.
        val station = StationQueue.stations.find { it.feedId == mediaId }
        val metadata = station?.let{ StationMetadataMapper.toMediaMetadata(it) }

        if (metadata != null) {
            //Convert station list into a queueable object
            val metadataList = StationQueue.stations
                .map(StationMetadataMapper::toMediaMetadata)
            val queue = ConcatenatingMediaSource()
            for (item in metadataList) {
                val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
                // The description carries the full metadata bundle in its extras
                val description = item.description
                // If the description has no extras bundle, it goes out without the copied
                // metadata.
                description.extras?.putAll(item.bundle)
                val mediaUri = Uri.parse(item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
                // A new factory and error policy are made for each station, and the description is
                // attached as the media item's tag.
                val source = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .createMediaSource(MediaItem.Builder().setUri(mediaUri).setTag(description).build())
                synchronized(queue) {
                    // Inserting at queue.size appends, so queue order matches
                    // StationQueue.stations order.
                    queue.addMediaSource(queue.size, source)
                }
            }

            //Find the index of our station in the list
            var stationIndex = 0
            // This compares media IDs, not feedId. If nothing matches, stationIndex stays 0 and
            // playback starts at the first station; a match at the third entry gives index 2.
            for (index in metadataList.indices) {
                if (metadataList[index].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                        .equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                    stationIndex = index
                    break
                }
            }

            //Submit the queue to the player
            player.prepare(queue, true,true)
            // The prepare call above resets position and state, so the seek below selects the
            // station within the new queue.
            player.playWhenReady = playWhenReady

            //Set player index to our station
            player.seekTo(stationIndex, C.TIME_UNSET)
        }
    }
}
