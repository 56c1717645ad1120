/*
 * Supplies the device pieces that playback needs under Robolectric, all put in place by
 * Device.install. Mp3Decoder is registered under a codec name, so a player that picks the
 * "audio/mpeg" decoder from the codec list gets PCM from jump3r. RealtimeAudioTrack paces writes
 * by the device clock, so the playback head moves only as time passes. MediaSessionService joins
 * each new session to its controllers through reflection proxies that share one copy of the
 * session's state. DeviceHttpConnection wraps every http(s) connection of the JVM from the moment
 * it is installed.
 */
package scanner.host

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ParceledListSlice
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaFormat
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.ISessionManager
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.ParcelableListBinder
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import de.sciss.jump3r.mp3.MP3Data
import de.sciss.jump3r.mp3.VBRTag
import de.sciss.jump3r.mpg.Common
import de.sciss.jump3r.mpg.Interface
import de.sciss.jump3r.mpg.MPGLib
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.RuntimeEnvironment
import scanner.billing.PlayBillingStub

/**
 * The parts of the device that the app's playback needs and Robolectric leaves out, for tools/start
 * and the tests: its MP3 decoder, its audio output ([RealtimeAudioTrack], and [SessionMediaController]
 * with it, go in a test's @Config shadows), its media session service, its HTTP header handling and
 * the Play Store's billing service.
 */
object Device {
    /** The Play Store's billing service on this device. */
    lateinit var store: PlayBillingStub

    /**
     * A second call wraps the previous session-manager proxy again, and DeviceHttpConnection
     * ignores every install after the first.
     */
    fun install(app: Context) {
        installMp3Decoder()
        MediaSessionService.install(app)
        DeviceHttpConnection.install()
        store = PlayBillingStub.install(RuntimeEnvironment.getApplication())
    }

    /** The device's MP3 ("audio/mpeg") decoder, as its codec list offers it: [Mp3Decoder]. */
    private fun installMp3Decoder() {
        // The same name goes to both the shadow codec and the codec list entry, so a lookup by
        // name from the list reaches this decoder.
        val name = "c2.android.mp3.decoder"
        // The buffer sizes are input and output bytes: a stereo frame of 1152 16-bit samples is
        // 1152 × 2 × 2 = 4608 bytes of PCM, which fits in the 16384-byte output.
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(8192, 16384, Mp3Decoder()))
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setIsSoftwareOnly(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build()
        )
        // ExoPlayer caches the decoders it found per format, so a lookup made before this point
        // would not see the new codec without this clear.
        MediaCodecUtil.clearDecoderInfoCache()
    }
}

/** Decodes each MP3 frame the player queues into 16-bit little-endian PCM, with jump3r's MPEG audio decoder. */
class Mp3Decoder : ShadowMediaCodec.CodecConfig.Codec {
    /**
     * The decoder's modules are joined by hand: the Interface gets the VBR tag reader and the same
     * Common instance that the MPGLib gets.
     */
    private val mpg = MPGLib().also { mpg ->
        val common = Common()
        mpg.setModules(Interface().also { it.setModules(VBRTag(), common) }, common)
    }
    /**
     * Decoder state carries partial frames between process calls, so it lives as long as one
     * configuration.
     */
    private var stream = mpg.hip_decode_init()
    /**
     * 1152 is the sample count per channel of an MPEG-1 Layer III frame, the most one decode call
     * returns.
     */
    private val left = ShortArray(1152)
    private val right = ShortArray(1152)
    private val data = MP3Data()

    override fun onConfigured(format: MediaFormat?, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
        // A fresh decoder state on every configure keeps bytes buffered from the previous stream
        // out of the next stream's first frame.
        stream = mpg.hip_decode_init()
    }

    /**
     * The first call feeds the new bytes, and the later calls with empty input drain frames that
     * are already buffered. The loop stops at 0 (more input needed) or a negative result, and
     * output is interleaved left, right for stereo and left only otherwise.
     */
    override fun process(input: ByteBuffer, output: ByteBuffer) {
        val frame = ByteArray(input.remaining()).also { input.get(it) }
        // ByteBuffer defaults to big-endian, and putShort follows the buffer's order.
        output.order(ByteOrder.LITTLE_ENDIAN)
        var samples = mpg.hip_decode1_headers(stream, frame, frame.size, left, right, data)
        while (samples > 0) {
            for (i in 0 until samples) {
                output.putShort(left[i])
                if (data.stereo == 2) output.putShort(right[i])
            }
            samples = mpg.hip_decode1_headers(stream, ByteArray(0), 0, left, right, data)
        }
    }
}

/**
 * The device's audio output: a track plays the frames written to it at its sample rate, in the
 * device's time, and takes no more than its buffer holds (Robolectric's own shadow plays all that is
 * written at once).
 */
@Implements(AudioTrack::class)
class RealtimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    /**
     * Frames accepted since creation or the last flush.
     */
    private var written = 0L
    /**
     * Frames counted as played before the current play run, carried across pauses.
     */
    private var playedBefore = 0L
    /**
     * elapsedRealtime in milliseconds when the current play run began, or -1 while not playing.
     */
    private var playingSince = -1L

    /**
     * Bytes per frame, for example stereo 16-bit gives 2 × 2 = 4. Any encoding other than 8-bit or
     * float counts as 2 bytes.
     */
    private fun frameSize() = track.channelCount * when (track.audioFormat) {
        AudioFormat.ENCODING_PCM_8BIT -> 1
        AudioFormat.ENCODING_PCM_FLOAT -> 4
        else -> 2
    }

    /**
     * Frames due from elapsed time at the sample rate, capped at what was written, so the head
     * never passes the data. At 44100 Hz, 500 ms of play gives 22050 frames, but only 10000 if
     * 10000 were written.
     */
    private fun played(): Long {
        val running = if (playingSince < 0) 0L else (SystemClock.elapsedRealtime() - playingSince) * track.sampleRate / 1000
        return minOf(written, playedBefore + running)
    }

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, position: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int {
        // Room left is the buffer size minus frames written but not yet played. With an 8820-frame
        // buffer, 10000 written and 5000 played, 3820 frames fit, and the bytes returned tell the
        // writer how much was taken.
        val free = (track.bufferSizeInFrames - (written - played())).coerceAtLeast(0L)
        // A partial frame at the end of the bytes is neither counted nor accepted.
        val frames = minOf(sizeInBytes / frameSize().toLong(), free)
        written += frames
        return (frames * frameSize()).toInt()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = played().toInt()

    @Implementation
    override fun play() {
        // A second play while already playing keeps the original start time, so the head does not
        // jump back.
        if (playingSince < 0) playingSince = SystemClock.elapsedRealtime()
        super.play()
    }

    @Implementation
    protected fun pause() {
        // Running time is folded into playedBefore before the clock stops, so the head holds its
        // place while paused.
        playedBefore = played()
        playingSince = -1L
        // Declared without override because the parent shadow has no pause, so Shadow.directlyOn
        // runs AudioTrack's own pause without coming back through this shadow.
        Shadow.directlyOn<Any, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    override fun flush() {
        // Unplayed frames are dropped and the head returns to 0.
        written = 0L
        playedBefore = 0L
        // While playing, the clock restarts now, so time before the flush is not counted against
        // the new data.
        if (playingSince >= 0) playingSince = SystemClock.elapsedRealtime()
        super.flush()
    }
}

/**
 * The device's media session service: the system part that joins a media session to its controllers
 * (Robolectric's own answers every call with nothing). A controller's commands reach the session's
 * callback; the state, metadata, queue and events the session sets reach every controller's callback.
 */
class MediaSessionService private constructor(
    private val packageName: String,
    private val tag: String,
    private val callback: ISessionCallback,
) {
    /**
     * Copy-on-write, so a callback that registers or unregisters during a broadcast does not break
     * the iteration.
     */
    private val callbacks = CopyOnWriteArrayList<ISessionControllerCallback>()
    /**
     * These fields hold the last values the session set, which the controller getters return.
     */
    private var playbackState: PlaybackState? = null
    private var metadata: MediaMetadata? = null
    private var queue: List<MediaSession.QueueItem>? = null
    private var queueTitle: CharSequence? = null
    private var extras: Bundle? = null
    private var launchIntent: PendingIntent? = null
    private var flags = 0L
    private var ratingType = 0

    /**
     * The controller and session proxies share this instance's fields, which is how a session's
     * setter shows up in a controller's getter.
     */
    val controller: ISessionController = binderProxy(ISessionController::class.java) { method, args -> onController(method, args) }
    val session: ISession = binderProxy(ISession::class.java) { method, args -> onSession(method, args) }

    /**
     * Each setter stores its value first and then pushes it to every registered controller
     * callback, so a controller that registers later still reads the current value.
     */
    private fun onSession(method: Method, args: Array<Any?>): Any? = when (method.name) {
        "getController" -> controller
        "setPlaybackState" -> (args[0] as PlaybackState?).also { playbackState = it; callbacks.forEach { cb -> cb.onPlaybackStateChanged(it) } }
        "setMetadata" -> (args[0] as MediaMetadata?).also { metadata = it; callbacks.forEach { cb -> cb.onMetadataChanged(it) } }
        "sendEvent" -> callbacks.forEach { it.onEvent(args[0] as String, args[1] as Bundle?) }
        "getBinderForSetQueue" -> ParcelableListBinder(MediaSession.QueueItem::class.java) { list ->
            queue = list
            // The session sends its queue through this binder, and the list handed here is the
            // whole queue once it has all arrived.
            callbacks.forEach { it.onQueueChanged(ParceledListSlice(list)) }
        }
        "resetQueue" -> callbacks.forEach { queue = null; it.onQueueChanged(null) }
        "setQueueTitle" -> (args[0] as CharSequence?).also { queueTitle = it; callbacks.forEach { cb -> cb.onQueueTitleChanged(it) } }
        "setExtras" -> (args[0] as Bundle?).also { extras = it; callbacks.forEach { cb -> cb.onExtrasChanged(it) } }
        "setLaunchPendingIntent" -> launchIntent = args[0] as PendingIntent?
        "setFlags" -> flags = (args[0] as Int).toLong()
        "setRatingType" -> ratingType = args[0] as Int
        "destroySession" -> callbacks.forEach { it.onSessionDestroyed() }
        else -> null
    }

    /**
     * registerCallback takes the package name first and the callback second, while
     * unregisterCallback takes only the callback, which is matched by its binder.
     */
    private fun onController(method: Method, args: Array<Any?>): Any? = when (method.name) {
        "registerCallback" -> callbacks.add(args[1] as ISessionControllerCallback)
        "unregisterCallback" -> callbacks.removeIf { it.asBinder() == (args[0] as ISessionControllerCallback).asBinder() }
        "getPackageName" -> packageName
        "getTag" -> tag
        "getSessionInfo" -> Bundle()
        "getPlaybackState" -> playbackState
        "getMetadata" -> metadata
        "getQueue" -> queue?.let { ParceledListSlice(it) }
        "getQueueTitle" -> queueTitle
        "getExtras" -> extras
        "getLaunchPendingIntent" -> launchIntent
        "getFlags" -> flags
        "getRatingType" -> ratingType
        "sendMediaButton" -> true.also {
            // The key event is wrapped in a media-button intent, as the session callback receives
            // it, with sequence number 0 and no result receiver, and the call always answers true.
            val intent = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, args[1] as KeyEvent)
            callback.onMediaButton(args[0] as String, Process.myPid(), Process.myUid(), intent, 0, null)
        }
        else -> {
            // A transport command goes to the session callback's method of the same meaning, with the caller's pid and uid.
            val name = RENAMED[method.name] ?: ("on" + method.name.replaceFirstChar { it.uppercase() })
            // For example, play(pkg) looks for onPlay with three parameters and gets (pkg, pid,
            // uid), and seekTo(pkg, pos) finds onSeekTo with four. This assumes the first argument
            // is the calling package, and a command with no match returns the proxy's default.
            ISessionCallback::class.java.methods.firstOrNull { it.name == name && it.parameterCount == args.size + 2 }
                ?.let { call(it, callback, arrayOf(args[0], Process.myPid(), Process.myUid(), *args.copyOfRange(1, args.size))) }
        }
    }

    companion object {
        /**
         * These are the controller methods whose session-callback names do not follow the "on" +
         * Name pattern.
         */
        private val RENAMED = mapOf("sendCommand" to "onCommand", "sendCustomAction" to "onCustomAction", "skipToQueueItem" to "onSkipToTrack")

        /** Puts this service behind the app's MediaSessionManager, so each session created gets one. */
        fun install(context: Context) {
            // The manager's private service field is replaced: createSession builds a new service
            // here, and every other call goes to the object the field held before.
            val manager = context.getSystemService(MediaSessionManager::class.java)
            val field = MediaSessionManager::class.java.getDeclaredField("mService").apply { isAccessible = true }
            val system = field.get(manager)
            field.set(manager, binderProxy(ISessionManager::class.java) { method, args ->
                if (method.name == "createSession") {
                    // createSession's arguments are the package name, the session callback, then
                    // the tag.
                    MediaSessionService(args[0] as String, args[2] as String, args[1] as ISessionCallback).session
                } else {
                    call(method, system, args)
                }
            })
        }

        /**
         * The target's own exception is rethrown in place of the reflection wrapper, so callers
         * see what the real service threw.
         */
        private fun call(method: Method, target: Any?, args: Array<Any?>): Any? = try {
            method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            throw e.cause ?: e
        }

        /** An in-process binder interface whose calls go to [handler]. */
        private fun <T> binderProxy(type: Class<T>, handler: (Method, Array<Any?>) -> Any?): T {
            // attachInterface makes queryLocalInterface on this binder return the proxy under the
            // AIDL descriptor, which is the interface's full name. Stub.asInterface on the binder
            // therefore hands back the proxy in-process.
            val binder = Binder()
            val proxy = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "asBinder" -> binder
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === args?.get(0)
                    "toString" -> type.simpleName + "@" + System.identityHashCode(self)
                    else -> {
                        // A method without arguments reaches the handler with null args, so an
                        // empty array is passed instead.
                        val result = handler(method, args ?: emptyArray())
                        // A primitive return cannot be null through a proxy, so a handler result
                        // of null or Unit becomes false, 0L, 0 or 0f for boolean, long, int and
                        // float returns.
                        when {
                            method.returnType == Void.TYPE -> null
                            result != null && result != Unit -> result
                            method.returnType == java.lang.Boolean.TYPE -> false
                            method.returnType == java.lang.Long.TYPE -> 0L
                            method.returnType == java.lang.Integer.TYPE -> 0
                            method.returnType == java.lang.Float.TYPE -> 0f
                            else -> null
                        }
                    }
                }
            })
            binder.attachInterface(proxy as IInterface, type.name)
            return proxy
        }
    }
}

/**
 * A media controller that asks its session, through [MediaSessionService], for its state and
 * registers its callbacks there (Robolectric's own keeps what a test sets and calls nothing).
 */
@Implements(MediaController::class)
class SessionMediaController

/**
 * The device's HttpURLConnection: like Android's, its response header names are case-insensitive
 * (the JVM's keep the server's case, so "Icy-metaint" would not be found as "icy-metaint").
 */
class DeviceHttpConnection(private val c: HttpURLConnection) : HttpURLConnection(c.url) {
    override fun connect() = c.connect()
    override fun disconnect() = c.disconnect()
    override fun usingProxy() = c.usingProxy()
    override fun setConnectTimeout(timeout: Int) { c.connectTimeout = timeout }
    override fun setReadTimeout(timeout: Int) { c.readTimeout = timeout }
    override fun setRequestProperty(key: String?, value: String?) = c.setRequestProperty(key, value)
    override fun addRequestProperty(key: String?, value: String?) = c.addRequestProperty(key, value)
    override fun getRequestProperties(): Map<String, List<String>> = c.requestProperties
    override fun setInstanceFollowRedirects(followRedirects: Boolean) { c.instanceFollowRedirects = followRedirects }
    override fun setRequestMethod(method: String?) { c.requestMethod = method }
    override fun setDoOutput(doOutput: Boolean) { c.doOutput = doOutput }
    override fun setFixedLengthStreamingMode(contentLength: Long) = c.setFixedLengthStreamingMode(contentLength)
    override fun getOutputStream() = c.outputStream
    override fun getResponseCode() = c.responseCode
    override fun getResponseMessage(): String? = c.responseMessage
    override fun getHeaderField(name: String?): String? = c.getHeaderField(name)
    override fun getHeaderField(n: Int): String? = c.getHeaderField(n)
    override fun getHeaderFieldKey(n: Int): String? = c.getHeaderFieldKey(n)
    /**
     * nullsFirst is needed because the JVM lists the status line under a null key. Lookups in this
     * map ignore case, so a header sent as "Icy-MetaInt" is found under "icy-metaint", and names
     * that differ only in case keep the last value put.
     */
    override fun getHeaderFields(): Map<String?, List<String>> =
        TreeMap<String?, List<String>>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)).apply { putAll(c.headerFields) }
    override fun getInputStream() = c.inputStream
    override fun getErrorStream() = c.errorStream
    override fun getURL(): URL = c.url

    companion object {
        @Volatile
        private var installed = false

        /** Opens every http(s) URL of this process through the JVM's own handler, wrapped. */
        @Synchronized
        fun install() {
            // URL.setURLStreamHandlerFactory may be set only once per JVM and throws on a second
            // call, hence the flag under the lock.
            if (installed) return
            installed = true
            // These base URLs are made before the factory exists, so they carry the JVM's built-in
            // handlers.
            val jvm = mapOf("http" to URL("http://localhost/"), "https" to URL("https://localhost/"))
            // Protocols other than http and https get null here, which leaves them to the JVM's
            // default handlers.
            URL.setURLStreamHandlerFactory { protocol ->
                jvm[protocol]?.let { base ->
                    object : URLStreamHandler() {
                        // A spec with the same protocol as its base takes the base's handler, so
                        // the inner connection opens through the built-in handler and not back
                        // through this factory.
                        override fun openConnection(u: URL): URLConnection =
                            DeviceHttpConnection(URL(base, u.toString()).openConnection() as HttpURLConnection)
                    }
                }
            }
        }
    }
}
