package app.typeface;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

/**
 * A delayed typeface callback, used when there is a typeface that needs to be set or fill the
 * parent's reference. It wraps the given font callback to return the typeface or failure reason
 * regardless of whether the font was available at the time the request was made.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DelayedTypefaceCallback extends FontRequestCallback
{
    public final TypefaceListener listener;
    public final Typeface typeface;

    /**
     * Once true, neither outcome reaches the listener. Nothing in this class sets it.
     */
    public boolean cancelled = false;

    public interface TypefaceListener
    {
        void onTypefaceLoaded(Typeface typeface);
    }

    /**
     * @param listener Listener that is called on typeface load. If the load is cancelled, nothing
     *                 will be called.
     * @param typeface The font currently being used. In the event of a failure, it will be used as
     *                 a fallback.
     */
    public DelayedTypefaceCallback(TypefaceListener listener, Typeface typeface)
    {
        this.typeface = typeface;
        this.listener = listener;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously)
    {
        // fontResolvedSynchronously is ignored; the listener just receives the retrieved typeface.
        if (!cancelled)
        {
            listener.onTypefaceLoaded(typeface);
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason)
    {
        // A failure reports the typeface from construction and drops the reason code. Unless
        // cancelled, the listener always gets a typeface.
        if (!cancelled)
        {
            listener.onTypefaceLoaded(typeface);
        }
    }

}
