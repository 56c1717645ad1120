package app.typeface;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

/**
 * A callback for the result of a request to TextAppearance for a font.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class FontRequestCallback
{

    /**
     * Called when the font request was retrieved and is available.
     *
     * @param typeface                    The font result.
     * @param fontResolvedSynchronously   Whether the font was resolved synchronously or not.
     */
    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    /**
     * Called when the font could not be retrieved.
     *
     * @param reason The error reason of the failure.
     */
    public abstract void onFontRetrievalFailed(int reason);
}
