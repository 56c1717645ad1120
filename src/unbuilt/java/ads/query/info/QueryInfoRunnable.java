/*
 * A Runnable whose kind decides how its four untyped fields are cast. For kind 0, they are a
 * Context, an AdFormat, an AdRequest and a QueryInfoGenerationCallback, and run() starts a zzbzs
 * with them. Any other kind treats context as a Kt and adFormat as a Pair of Integer and zzxk, and
 * passes them on with request and callback cast to zzxb and zzxg.
 */
package ads.query.info;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.google.android.gms.internal.ads.Kt;
import com.google.android.gms.internal.ads.zzbzs;
import com.google.android.gms.internal.ads.zzxb;
import com.google.android.gms.internal.ads.zzxg;
import com.google.android.gms.internal.ads.zzxk;

public final class QueryInfoRunnable implements Runnable {
    public final int kind;
    public final Object context;
    public final Object adFormat;
    public final Object request;
    public final Object callback;

    public QueryInfoRunnable(int kind, Object context, Object adFormat, Object request, Object callback) {
        this.kind = kind;
        this.context = context;
        this.adFormat = adFormat;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind)
        {
            case 0:
            {
                // Passes the request's internal a value to zzbzs, not the AdRequest itself.
                zzeh requestInfo = ((AdRequest) request).a;
                QueryInfoGenerationCallback queryInfoGenerationCallback = (QueryInfoGenerationCallback) callback;
                AdFormat adFormat = (AdFormat) this.adFormat;
                Context context = (Context) this.context;
                new zzbzs(context, adFormat, requestInfo).a(queryInfoGenerationCallback);
                return;
            }
            default:
            {
                // In this branch the adFormat field holds a Pair. Its first element is unboxed to
                // int, so a null first element throws NullPointerException.
                Pair pair = (Pair) adFormat;
                int intValue = (Integer) pair.first;
                zzxk second = (zzxk) pair.second;
                ((Kt) context).b.h.b(intValue, second, (zzxb) request, (zzxg) callback);
                return;
            }
        }
    }
}
