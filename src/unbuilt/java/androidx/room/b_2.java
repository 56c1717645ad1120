package androidx.room;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.sa;

public final class b_2 implements Runnable {
    public final Object target;
    public final Object c;
    // Selects which of the merged tasks run() performs.
    public final int kind;

    /**
     * The argument c is handed to the target: a String for kind 0, an AdMetaInfo for any
     * other kind.
     */
    public b_2(int kind, Object obj, Object argument) {
        this.kind = kind;
        this.target = obj;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.s((QueryInterceptorDatabase) this.target, (String) this.c);
                return;
            default:
                sa.a((sa) this.target, (AdMetaInfo) this.c);
                return;
        }
    }
}
