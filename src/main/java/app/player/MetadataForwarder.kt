/*
 * Finds the first IcyInfo entry in each metadata batch and sends it to the media session as a
 * custom session event, in a Bundle under the same key as the event name.
 */
package app.player

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.icy.IcyInfo

class MetadataForwarder(val session: MediaSessionCompat) : MetadataOutput, Player.Listener {

    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            val entry = metadata.get(i)
            if (entry is IcyInfo) {
                val bundle = Bundle()
                bundle.putParcelable(METADATA_EVENT_ICY_METADATA, entry)
                session.sendSessionEvent(METADATA_EVENT_ICY_METADATA, bundle)
                // Returning here means later IcyInfo entries in the same batch are not sent.
                return
            }
        }
    }

    companion object {
        private const val METADATA_EVENT_ICY_METADATA = "police.scanner.media.session.ICY_META_DATA"
    }
}
