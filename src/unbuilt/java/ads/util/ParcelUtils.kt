/*
 * Extension helpers for parcels and strings, plus a shared player event: one reads a binder from a
 * parcel as an IObjectWrapper, and the ListenerSet event calls onRenderedFirstFrame on each Player
 * listener it is sent to.
 */
package ads.util

import android.os.Parcel
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzbeg

object ParcelUtils {

    fun Parcel.readWrapper(reply: Parcel): IObjectWrapper {
        val wrapper = IObjectWrapper.Stub.asInterface(readStrongBinder())
        zzbeg.f(reply)
        return wrapper
    }

    fun Char.appendChar(string: String, sb: StringBuilder): String {
        sb.append(this)
        return sb.toString()
    }

    /**
     * Joins the receiver and the three arguments in order, so "a".concatStrings("b", "c", "d")
     * gives "abcd".
     */
    fun String.concatStrings(s0: String, s1: String, s2: String): String {
        val sb = StringBuilder(this)
        sb.append(s0)
        sb.append(s1)
        sb.append(s2)
        return sb.toString()
    }

    val notifyRenderedFirstFrame = ListenerSet.Event<Player.Listener> { listener ->
        listener.onRenderedFirstFrame()
    }

}
