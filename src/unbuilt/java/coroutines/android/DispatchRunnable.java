/*
 * Runnable that acts on two stored objects whose types depend on kind: it resumes a continuation
 * on a HandlerScheduler with Unit, passes a Context and an AppEventsLoggerImpl to its companion,
 * or hands a Function1 and an sh to sh.a.
 */
package coroutines.android;

import coroutines.ResumableContinuation;

import android.content.Context;

import com.facebook.appevents.AppEventsLoggerImpl;
import com.inmobi.media.sh;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several deferred actions, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Each field is cast according to kind at run time, so a mismatched pair throws
     * ClassCastException only when run executes.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchRunnable(final int kind, final Object first, final Object second) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public void run() {
        switch (kind) {
            case 0: {
                ((ResumableContinuation) this.first).resumeOn((HandlerScheduler) this.second, Unit.INSTANCE);
                return;
            }
            case 1: {
                AppEventsLoggerImpl.Companion.a((Context) this.first, (AppEventsLoggerImpl) this.second);
                return;
            }
            default: {
                sh.a((Function1) this.first, (sh) this.second);
                return;
            }
        }
    }
}
