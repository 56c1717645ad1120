/*
 * Wraps the caller's callback for TextAppearance.applyFontAsync, which has already set a
 * placeholder typeface on the paint. On success it applies the real typeface through the parent's
 * applyTypefaceToPaint and then forwards the result.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * Applies a retrieved font to the given TextPaint before passing the result on.
 */
public final class TextAppearanceCallback extends FontRequestCallback
{
    public final Context context;
    public final TextAppearance parent;
    public final TextPaint paint;
    public final FontRequestCallback callback;

    public TextAppearanceCallback(
            TextAppearance parent,
            Context context,
            TextPaint paint,
            FontRequestCallback callback)
    {
        this.parent = parent;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously)
    {
        // The paint is updated before forwarding, so the outer callback sees it already styled.
        parent.applyTypefaceToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(int reason)
    {
        // On failure the placeholder stays on the paint; only the reason is forwarded.
        callback.onFontRetrievalFailed(reason);
    }
}
