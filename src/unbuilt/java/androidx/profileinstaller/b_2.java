/*
 * Runs one deferred call with three stored values, and the constructor used fixes the kind: the
 * callback constructor sets 0 and forwards callback, code and object to ProfileInstaller.a, while
 * the a2_2 constructor sets 1 and calls a2_2.a with owner, value and code, in that order.
 */
package androidx.profileinstaller;

import com.inmobi.media.a2_2;
import com.inmobi.media.pi;

public final class b_2 implements Runnable {
    public final Object d;
    public final Object c;
    public final int b;
    // Selects which of the merged tasks run() performs.
    public final int kind;

    public b_2(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int code, Object obj) {
        this.kind = 0;
        this.c = diagnosticsCallback;
        this.b = code;
        this.d = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) this.c, this.b, this.d);
                return;
            default:
                a2_2.a((a2_2) this.c, (pi) this.d, this.b);
                return;
        }
    }

    public b_2(a2_2 owner, pi value, int code) {
        this.kind = 1;
        this.c = owner;
        this.d = value;
        this.b = code;
    }
}
