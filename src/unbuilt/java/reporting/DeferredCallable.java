/*
 * Callable whose kind comes from the constructor that ran. The MetadataMapper constructor sets
 * kind 0, which opens the given session with Boolean.FALSE and returns null. The zzk constructor
 * sets kind 1, which returns the result of zzk.b on the stored context.
 */
package reporting;

import android.content.Context;

import com.google.android.gms.ads.internal.zzk;

import java.util.concurrent.Callable;

/**
 * Runs one of two deferred calls, chosen by {@code kind}.
 */
public final class DeferredCallable implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DeferredCallable(MetadataMapper mapper, String sessionId) {
        this.kind = 0;
        this.first = mapper;
        this.second = sessionId;
    }


    public DeferredCallable(final zzk source, final Context context) {
        this.kind = 1;
        // Here first holds the context and second the source, the reverse of the parameter order,
        // and call relies on that placement.
        this.second = source;
        this.first = context;
    }


    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                MetadataMapper.openSession((MetadataMapper) this.first, (String) this.second, Boolean.FALSE);
                return null;
            }
            default: {
                return ((zzk) this.second).b((Context) this.first);
            }
        }
    }
}
