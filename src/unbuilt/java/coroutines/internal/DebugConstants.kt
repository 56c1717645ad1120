/*
 * Holds debug constants: a synthetic stack frame, and class names each with a literal fallback for
 * when looking them up throws.
 */
package coroutines.internal

import markers.FrameMarker

internal object DebugConstants {
    const val DEFAULT_VALUE = 0

    // Stack frame named after the marker class, placed at this initializer's own location.
    internal val ARTIFICIAL_FRAME = Exception().stackTrace[0].let {
        StackTraceElement("_COROUTINE." + FrameMarker::class.java.simpleName, "_", it.fileName, it.lineNumber)
    }

    /**
     * Class.forName checks that the class is present. On any Throwable, the literal name is used.
     */
    internal val BaseContinuationImplClassName: String? = try {
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    } catch (e: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    /**
     * Uses this object's own canonical name. The literal name is used only if that call throws.
     */
    internal val StackTraceRecoveryClassName: String? = try {
        DebugConstants::class.java.canonicalName
    } catch (e: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }
}
