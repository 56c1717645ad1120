/*
 * Runs one task that passes a stored target, a string b and an argument d to a call chosen by
 * kind: 0 gives QueryInterceptorDatabase.a an ArrayList, 1 gives ApsAdViewImpl.d a ValueCallback,
 * and any other kind gives Ca.c a second String.
 */
package androidx.room;

import android.webkit.ValueCallback;

import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.inmobi.media.Ca;

import java.util.ArrayList;

public final class e_2 implements Runnable {
    public final String b;
    public final Object target;
    public final Object d;
    // Selects which of the merged tasks run() performs.
    public final int kind;

    public e_2(int kind, String str, Object obj, Object argument) {
        this.kind = kind;
        this.target = obj;
        this.b = str;
        this.d = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.a((QueryInterceptorDatabase) this.target, this.b, (ArrayList) this.d);
                return;
            case 1:
                ApsAdViewImpl.d((ApsAdViewImpl) this.target, this.b, (ValueCallback) this.d);
                return;
            default:
                Ca.c((Ca) this.target, this.b, (String) this.d);
                return;
        }
    }
}
