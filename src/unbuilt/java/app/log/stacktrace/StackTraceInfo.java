/*
 * Holds one level of a stack trace, with its class and method names and its frames, and links to
 * its cause's level; a null cause ends the chain.
 */
package app.log.stacktrace;

import androidx.annotation.Nullable;

public final class StackTraceInfo {
    public final String className;
    @Nullable
    public final StackTraceInfo cause;
    public final StackTraceElement[] elements;
    public final String methodName;

    public StackTraceInfo(String className, String methodName, StackTraceElement[] elements, @Nullable StackTraceInfo cause) {
        this.className = className;
        this.methodName = methodName;
        this.elements = elements;
        this.cause = cause;
    }
}
