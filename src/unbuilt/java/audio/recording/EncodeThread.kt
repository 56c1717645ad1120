/*
 * Encodes queued PCM chunks to MP3 through LameUtil on a dedicated HandlerThread and writes the
 * result to a file opened at construction. The recorder adds chunks to pending and then sends
 * message 0, which drains the queue on this thread. Message 1 drains the queue as well, then
 * flushes the encoder, closes the file, releases LameUtil and quits the looper. start() must run
 * before any message is sent, because handler stays null until then.
 */
package audio.recording

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.ext.CloseableUtils
import com.czt.mp3recorder.util.LameUtil
import util.ResponseFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import logging.AppLog

class EncodeThread @Throws(FileNotFoundException::class) constructor(
    private val channels: Int,
    file: File
) : HandlerThread("DataEncodeThread") {

    /**
     * Opened in the constructor, which is why constructing this thread can throw
     * FileNotFoundException.
     */
    private val output: FileOutputStream? = FileOutputStream(file)

    /**
     * One output buffer is reused for every encode and for the final flush; each write covers only
     * the byte count that call returned.
     */
    private val buffer = ByteArray((1.25 * 2048 + 7200).toInt())
    val pending: MutableList<AudioChunk> = ResponseFactory.newList()

    /**
     * Copies the array, so the caller can refill its own buffer as soon as the chunk is queued.
     */
    class AudioChunk(data: ShortArray, val sampleCount: Int) {
        val samples: ShortArray = data.copyOf()
    }

    var handler: EncodeHandler? = null

    @Synchronized
    override fun start() {
        // super.start() must come first: the looper getter waits until the new thread has prepared
        // its looper, so the handler binds to this thread's queue.
        super.start()
        handler = EncodeHandler(looper, this)
    }

    class EncodeHandler(
        looper: Looper,
        private val encodeThread: EncodeThread
    ) : Handler(looper) {

        /**
         * Message 0 encodes every queued chunk; message 1 also flushes, closes the file and
         * quits the looper.
         */
        override fun handleMessage(msg: Message) {
            // 1：编码剩余数据并结束写入文件

            val output = encodeThread.output
            val buffer = encodeThread.buffer

            while (true) {
                var chunkLen = 0
                if (encodeThread.pending.isNotEmpty()) {
                    val audio = encodeThread.pending.removeAt(0)
                    val data = audio.samples
                    chunkLen = audio.sampleCount

                    // Stereo input is interleaved: a chunk of 1024 shorts gives 512 frames, with
                    // even indexes going to the left channel and odd indexes to the right.
                    val bytesLen = if (encodeThread.channels == 2) {
                        val samples = chunkLen / 2
                        val buffer1 = ShortArray(samples)
                        val buffer2 = ShortArray(samples)
                        for (i in 0 until samples) {
                            buffer1[i] = data[2 * i]
                            buffer2[i] = data[2 * i + 1]
                        }
                        LameUtil.encode(buffer1, buffer2, samples, buffer)
                    } else {
                        // Mono passes the same array as both channels, and the full chunk length
                        // as the sample count.
                        LameUtil.encode(data, data, chunkLen, buffer)
                    }

                    if (bytesLen > 0 && output != null) {
                        try { output.write(buffer, 0, bytesLen) }
                        catch (e: IOException) { AppLog.log(e) }
                    }
                }
                // chunkLen stays 0 when the queue is empty, so the loop ends then, or on a chunk
                // with no samples.
                if (chunkLen <= 0) break
            }
            // Message 0 stops here; the file stays open for later chunks.
            if (msg.what != 1) return

            // Drops messages still queued, so no encode runs after the file and encoder are closed
            // below.
            removeCallbacksAndMessages(null)

            // Takes the encoder's last buffered frames; the return value is the number of bytes
            // placed in buffer.
            val endCode = LameUtil.flush(buffer)
            if (endCode > 0) {
                try {
                    if (output != null) {
                        output.write(buffer, 0, endCode)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    CloseableUtils.closeQuietly(output)
                    LameUtil.close()
                }
            } else {
                // Nothing left to write: the file and the encoder still close.
                CloseableUtils.closeQuietly(output)
                LameUtil.close()
            }

            // Ending the looper lets the thread finish, which is what the recorder's join in stop
            // waits for.
            looper.quit()
        }
    }
}
