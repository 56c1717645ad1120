/*
 * Creates a Handler for a given Looper, made asynchronous where the platform allows it, and picks
 * the creation method by API level.
 */
package coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object MainHandlerFactory {

    init {
        // runCatching turns any failure while building the dispatcher into null.
        val mainDispatcher: MainDispatcher? = runCatching {
            HandlerMainDispatcher(createMainHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // On API 28 and above, the static Handler.createAsync is called through reflection, and
        // any reflection failure here propagates to the caller.
        return if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            method.invoke(null, looper) as Handler
        } else {
            // Below API 28, the hidden (Looper, Callback, boolean) constructor is tried with async
            // set to true, and only a NoSuchMethodException falls back to a plain Handler(looper).
            try {
                // If ctor is present, create an async Handler and return
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }
}
