package app.ads.adapter

import android.net.Uri
import android.os.Parcel
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.c_2
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.wav.WavExtractor
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.dynamic.IObjectWrapper
import java.util.Collections
import java.util.HashMap
import collector.CollectorFactory
import util.functional.Consumer
import app.ads.init.AdsSdkSetup

/**
 * One object serving several unrelated callback interfaces; each override only forwards to the
 * call it wraps.
 */
class AdPaidEventHandler :
    OnPaidEventListener, CollectorFactory, ExtractorsFactory,
    Consumer<Any> {

    companion object {
        @JvmStatic
        fun newSynchronizedMap(): MutableMap<Any?, Any?> {
            // Callers can share this map across threads, but iterating it still needs a lock on
            // the map itself.
            return Collections.synchronizedMap(HashMap())
        }

        @JvmStatic
        fun readWrapper(parcel: Parcel): IObjectWrapper? {
            val iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            // The parcel is recycled after the read, so the caller must not touch it again.
            parcel.recycle()
            return iObjectWrapper
        }
    }

    override fun accept(obj: Any?) {
        val throwable = obj as Throwable
        throwable.message
    }

    override fun apply(obj: Any?): Any? {
        // A null clock passes the nullable cast; any other non-Clock value throws
        // ClassCastException.
        return DefaultAnalyticsCollector(obj as Clock?)
    }

    override fun onPaidEvent(adValue: AdValue) {
        // Paid events are dropped when no view-model callback is registered.
        AdsSdkSetup.AdsInitializer.adViewModelCallback?.onPaidEvent(adValue)
    }

    override fun createExtractors(): Array<Extractor?> {
        return WavExtractor.a()
    }

    override fun experimentalSetTextTrackTranscodingEnabled(z: Boolean): ExtractorsFactory {
        return c_2.b(this, z)
    }

    override fun setSubtitleParserFactory(factory: SubtitleParser.Factory?): ExtractorsFactory {
        return c_2.c(this, factory)
    }

    override fun createExtractors(uri: Uri?, map: MutableMap<String?, MutableList<String?>?>?): Array<Extractor?> {
        return c_2.a(this, uri, map)
    }
}
