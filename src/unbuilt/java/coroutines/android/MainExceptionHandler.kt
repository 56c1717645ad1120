package coroutines.android

import J6.E_2
import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Suppress("unused")
public class MainExceptionHandler() : AbstractCoroutineContextElement(E_2.a_2.a), E_2 {
    /**
     * Holds this as a marker for "not looked up yet"; null means the lookup ran and found no
     * usable method. Volatile, so a result cached on one thread is seen by others.
     */
    @Volatile
    private var preHandler: Any? = this

    /**
     * On API 26 and 27, passes the exception to the thread's uncaught exception
     * pre-handler, if one is installed.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        //  Android O through O_MR1
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT > 27) {
            return
        }

        var handler = preHandler
        if (handler === this) { // Not yet initialized, see if the handler is installed
            handler = try {
                val preHandlerMethod =
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                // The method is called with a null receiver, so only a public static one is
                // accepted.
                if (!Modifier.isPublic(preHandlerMethod.modifiers) ||
                    !Modifier.isStatic(preHandlerMethod.modifiers)) {
                    null // Not a public static method
                } else {
                    preHandlerMethod
                }
            } catch (ignore: Throwable) {
                null // Swallow any exceptions
            }
            // The result is cached even when null, so later calls skip the reflection.
            preHandler = handler
        }

        // If there is a preHandler, run it
        (handler as? Method)?.invoke(null)
            ?.let { it as? Thread.UncaughtExceptionHandler }
            ?.uncaughtException(Thread.currentThread(), exception)
    }
}
