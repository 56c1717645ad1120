/*
 * Process-wide hand-off point: the audio processor publishes the stream format and passes buffers
 * here, and the recorder sets the switch and listener that receive them.
 */
package audio.recording

import java.nio.ByteBuffer

object AudioTap {

    var enabled: Boolean = false

    var listener: AudioBufferListener? = null

    @Volatile var activeEncoder: AudioFormatInfo? = null

    data class AudioFormatInfo(
        val sampleRate: Int,
        val channelCount: Int,
        val encoding: Int
    )

    interface AudioBufferListener {
        fun handleBuffer(buffer: ByteBuffer)
        fun onStop()
    }
}
