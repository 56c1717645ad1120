/*
 * Exposes one shared instance that passes any throwable it is invoked with to AppLog.e, and that
 * carries that method's owner, name and JVM signature as function-reference metadata.
 */
package app.intro

import app.log.AppLog
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to AppLog.e(Throwable)
class ErrorHandlerFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), kotlin.jvm.functions.Function1<Throwable, Unit> {
    companion object {
        @JvmField
        val instance = ErrorHandlerFunction(1, AppLog::class.java, "e", "e(Ljava/lang/Throwable;)V", 0)
    }

    override fun invoke(throwable: Throwable) {
        AppLog.e(throwable)
    }
}
