/*
 * Caps a stack trace at 1024 frames: shorter traces pass unchanged, longer ones go to the first
 * trimmer, and any result still over the limit goes to the fallback.
 */
package app.log.stacktrace;

import G1.s_2;

public final class StackTraceTrimmerChain implements StackTraceTrimmer {
    public final StackTraceTrimmer[] trimmers;
    public final s_2 fallback;

    public StackTraceTrimmerChain(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new s_2();
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            return elements;
        }
        StackTraceElement[] trimmed = elements;
        // Only the first trimmer runs, and it always gets the untrimmed trace.
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer stackTraceTrimmer = this.trimmers[i];
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = stackTraceTrimmer.trim(elements);
        }
        // For example, 2000 frames that the first trimmer cuts to 900 are returned as they are; if
        // it leaves 1500, fallback.a gets those 1500.
        return trimmed.length > 1024 ? this.fallback.a(trimmed) : trimmed;
    }
}
