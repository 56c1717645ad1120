/*
 * Shortens a stack trace by returning a frame array that may be smaller.
 */
package app.log.stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
