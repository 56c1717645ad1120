package app.io.sink

import java.io.IOException

import stream.Buffer
import stream.ForwardingSink
import stream.Sink

/**
 * A sink that forwards calls to a delegate and reports the first [IOException] thrown.
 * After a failure, writes are discarded and flush and close do nothing.
 */
internal class ExceptionCatchingSink(delegate: Sink, private val onException: (IOException) -> Unit) : ForwardingSink(delegate) {
    var failed = false
        private set

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Consume the bytes anyway so the caller's buffer drains as if written; otherwise it
            // would grow on every later write.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            // Set before the callback so later calls are dropped and only this first exception is
            // reported.
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        if (failed) return

        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        if (failed) return

        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
