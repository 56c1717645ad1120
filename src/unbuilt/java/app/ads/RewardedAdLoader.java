/*
 * Keeps the context, ad unit id, request and md callback given to the constructor. On run, it
 * builds a zzccr for the context and ad unit id, then calls that object's d method with the
 * request's a field and the callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.md;
import com.google.android.gms.internal.ads.zzbzy;
import com.google.android.gms.internal.ads.zzccr;

/** Loads a rewarded ad on a background thread. */
public final class RewardedAdLoader implements Runnable
{
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;

    public final md callback;

    public RewardedAdLoader(final Context context,
                            final String adUnitId,
                            final AdRequest request,
                            final md callback)
    {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        try
        {
            // Only IllegalStateException is caught below; any other exception from the
            // construction or the call leaves run and reaches the thread executing it.
            final zzccr adLoader = new zzccr(context, adUnitId);
            adLoader.d(request.a, callback);
        }
        catch (final IllegalStateException e)
        {
            // The load is dropped; only the exception is reported.
            zzbzy.c(context).a("RewardedAd.load", e);
        }
    }
}
