package androidx.room;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.sa;

public final class b_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which of the merged tasks run() performs.
    public final int a;

    /**
     * The argument c is handed to the target in b: a String for kind 0, an AdMetaInfo for any
     * other kind.
     */
    public b_2(int kind, Object obj, Object argument) {
        this.a = kind;
        this.b = obj;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.s((QueryInterceptorDatabase) this.b, (String) this.c);
                return;
            default:
                sa.a((sa) this.b, (AdMetaInfo) this.c);
                return;
        }
    }
}
