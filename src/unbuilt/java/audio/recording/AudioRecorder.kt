package audio.recording

import callback.RecordStateCallback
import com.czt.mp3recorder.util.LameUtil
import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AudioRecorder(private val recordFile: File) {

    private var callback: RecordStateCallback? = null
    private var encodeThread: EncodeThread? = null
    private var startTimeMillis: Long = -1L
    private val buffer = ShortArray(1024)

    @Throws(FileNotFoundException::class)
    fun start(callback: RecordStateCallback?) {
        // Ignored while the tap is already on, so a second start during recording does nothing.
        if (!AudioTap.enabled) {
            val info = AudioTap.activeEncoder
            // Falls back to 22050 Hz mono when no format has been configured.
            val inSampleRate = info?.sampleRate ?: 22050
            val channelCount = info?.channelCount ?: 1

            // init 必须早于后续 encode 使用
            LameUtil.init(
                inSampleRate,
                channelCount,
                inSampleRate,
                32,
                7
            )

            val thread = EncodeThread(channelCount, recordFile)
            thread.start()
            encodeThread = thread

            if (!AudioTap.enabled) {
                AudioTap.listener = sinkListener
                AudioTap.enabled = true
            }

            this.callback = callback
            startTimeMillis = System.currentTimeMillis()
            // 1：开始录制
            this.callback?.invoke(1, startTimeMillis)
        }
    }

    /**
     * Runs twice when triggered from onStop; the second pass finds encodeThread and callback null
     * and only resets the tap.
     */
    fun stop() {
        // 先关 tap，避免继续喂 buffer
        AudioTap.enabled = false
        AudioTap.listener = null

        // Encoding of leftovers, flush and file close happen on the encode thread.
        encodeThread?.handler?.sendEmptyMessage(1)
        // Waits for that finish, so a following start cannot reinitialise the shared encoder
        // while this file is still being encoded.
        encodeThread?.join()
        encodeThread = null

        // 0：停止录制
        callback?.invoke(0, startTimeMillis)
        callback = null
    }

    private val sinkListener = object : AudioTap.AudioBufferListener {
        override fun handleBuffer(byteBuffer: ByteBuffer) {
            // One 1024-short array is reused per read; AudioChunk copies it.
            // Reads 16-bit little-endian PCM; order() applies to the read-only view, not the
            // original buffer.
            val shortBuffer = byteBuffer
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()

            while (shortBuffer.hasRemaining()) {
                val maxShorts = buffer.size
                // e.g. 2500 shorts are queued as 1024, 1024 and 452.
                val shortsToRead = minOf(shortBuffer.remaining(), maxShorts)
                shortBuffer.get(buffer, 0, shortsToRead)

                // With no encode thread the samples are read and dropped.
                encodeThread?.let { thread ->
                    thread.pending.add(EncodeThread.AudioChunk(buffer, shortsToRead))
                    // Encodes the queue now, so chunks do not wait in memory until stop.
                    thread.handler?.sendEmptyMessage(0)
                }
            }
        }

        override fun onStop() {
            this@AudioRecorder.stop()
        }
    }
}
