/*
 * Passes audio through unchanged while exposing it to AudioTap: configuration publishes the input
 * format, and each input buffer is handed to the tap listener while the tap is enabled.
 */
package audio.recording

import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.BaseAudioProcessor
import java.nio.ByteBuffer

class SinkAudioProcessor : BaseAudioProcessor() {

    private val sink: AudioTap = AudioTap

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        sink.activeEncoder = AudioTap.AudioFormatInfo(
            sampleRate = inputAudioFormat.sampleRate,
            channelCount = inputAudioFormat.channelCount,
            encoding = inputAudioFormat.encoding
        )
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        val size = inputBuffer.remaining()
        // An empty input produces no output buffer and reaches no listener.
        if (size == 0) return

        val readOnlyBuffer = inputBuffer.asReadOnlyBuffer()

        if (sink.enabled) {
            sink.listener?.handleBuffer(readOnlyBuffer)
        }

        // 监听者读取的是只读副本，不改变 inputBuffer 的位置
        replaceOutputBuffer(size).put(inputBuffer).flip()
    }

    /**
     * Calls the listener's onStop, which the recorder maps to stop(), then clears the format so a
     * later start uses its fallback of 22050 Hz mono.
     */
    override fun e() {
        sink.listener?.onStop()
        sink.activeEncoder = null
    }
}
