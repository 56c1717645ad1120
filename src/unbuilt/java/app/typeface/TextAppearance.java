package app.typeface;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.res.ResourcesCompat;

import styles.Styleables;

/**
 * Represents the attributes of a text appearance (or TextAppearance) style resource.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TextAppearance
{

    @Nullable
    public final ColorStateList textColor;
    public float textSize;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public final int textStyle;
    public final int fontFamily;
    @FontRes
    public final int fontResId;
    @Nullable
    public final String fontFamilyName;

    @Nullable
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public boolean fontLoaded = false;
    public Typeface typeface;

    /**
     * Constructs a custom Text Appearance parsing values from the attributes of a given
     * `textAppearance` style resource ID.
     *
     * @param context         The `Context` used to read the style attributes.
     * @param textAppearance  The `textAppearance` style resource ID.
     */
    public TextAppearance(@NonNull Context context, @StyleRes int textAppearance)
    {
        // Indices below are positions in Styleables.TextAppearance and must follow that array's
        // order.
        TypedArray attributes =
                context.obtainStyledAttributes(textAppearance, Styleables.TextAppearance);

        // An unset size reads as 0.
        textSize = attributes.getDimension(0, 0);

        textColor = ResourceColors.getColorStateList(context, attributes, 3);
        ResourceColors.getColorStateList(context, attributes, 4);
        ResourceColors.getColorStateList(context, attributes, 5);
        textStyle = attributes.getInt(2, Typeface.NORMAL);
        fontFamily = attributes.getInt(1, 1);

        // The attribute at index 12 takes priority over 10 when present. The same slot supplies
        // both the resource id and the name, so a font resource may also give a non-null string.
        final int localeAwareFontAttribute =
                attributes.hasValue(12) ? 12 : 10;

        fontResId = attributes.getResourceId(localeAwareFontAttribute, 0);
        fontFamilyName = attributes.getString(localeAwareFontAttribute);
        attributes.getBoolean(14, false);

        shadowColor = ResourceColors.getColorStateList(context, attributes, 6);
        shadowDx = attributes.getFloat(7, 0);
        shadowDy = attributes.getFloat(8, 0);
        shadowRadius = attributes.getFloat(9, 0);

        // Recycle only after the last read, because the array is invalid afterwards.
        attributes.recycle();

        TypedArray spacingAttributes = context.obtainStyledAttributes(textAppearance,
                Styleables.MaterialTextAppearance);

        // hasLetterSpacing tells an explicit 0 apart from an unset value, so the paint keeps its
        // own spacing when none is declared.
        hasLetterSpacing = spacingAttributes.hasValue(0);
        letterSpacing = spacingAttributes.getFloat(0, 0f);

        spacingAttributes.recycle();
    }

    public void resolveTypeface()
    {
        // Runs only while typeface is null, so a font loaded earlier is never replaced. A named
        // family is tried before fontFamily.
        if (typeface == null && (fontFamilyName != null))
        {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }
        if (typeface == null)
        {
            // Maps 1 to sans serif, 2 to serif and 3 to monospace. Anything else gives the default
            // face, and textStyle is then applied.
            switch (fontFamily)
            {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;

                case 2:
                    typeface = Typeface.SERIF;
                    break;

                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;

                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }

            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Returns the fonts that we associate with this text style. If the given {@link Context} is
     * restricted, then the fallback font is returned.
     *
     * @param context Used to load the font with the given resource id specified by {@link
     *                #fontResId}.
     * @return The Typeface object loaded from {@link #fontResId}, a Typeface object for the {@link
     * #fontFamilyName} property, or a Typeface object for the {@link #fontFamily} integer constant.
     */
    @NonNull
    @VisibleForTesting
    public Typeface loadFontBlocking(@NonNull Context context)
    {
        // After the first call the result is cached, even if the resource load failed.
        if (fontLoaded)
        {
            return typeface;
        }

        // A restricted context can't load resources, so the fallback path below is used.
        if (!context.isRestricted())
        {
            try
            {
                typeface = ResourcesCompat.getFont(context, fontResId);
                if (typeface != null)
                {
                    typeface = Typeface.create(typeface, textStyle);
                }
            }
            catch (Exception e)
            {
                // Leave the typeface as the default font, and let it be created lazily below.
            }
        }

        // Supplies a fallback when the resource load failed or was skipped.
        resolveTypeface();

        // Set even on failure, so later calls never retry the resource.
        fontLoaded = true;
        return typeface;
    }

    /**
     * Loads the font given by this TextAppearance if the font isn't already cached or available.
     *
     * @param context      The Context the text is associated with.
     * @param callback     Notified of the success or failure of the font load. If the font is
     *                     already available, {@link FontRequestCallback#onFontRetrieved} is called
     *                     immediately with true.
     */
    public void loadFontAsync(@NonNull final Context context, @NonNull final FontRequestCallback callback)
    {
        int fontResId = this.fontResId;

        // A cached font is loaded at once. Otherwise resolveTypeface leaves a placeholder in
        // typeface.
        if ((fontResId != 0
                ? ResourcesCompat.getCachedFont(context, fontResId)
                : null) != null)
        {
            loadFontBlocking(context);
        }
        else
        {
            resolveTypeface();
        }

        // With no font resource there is nothing to fetch, so the placeholder is final.
        if (fontResId == 0)
        {
            fontLoaded = true;
        }

        // Reported synchronously with true, as the callback contract above promises.
        if (fontLoaded)
        {
            callback.onFontRetrieved(typeface, /* fontResolvedSynchronously= */ true);
            return;
        }

        try
        {
            ResourcesCompat.getFont(
                    context,
                    fontResId,
                    new ResourcesCompat.FontCallback()
                    {
                        @Override
                        public void onFontRetrieved(@NonNull Typeface typeface)
                        {
                            // textStyle is applied to the fetched font, as in the blocking path.
                            TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                            fontLoaded = true;
                            callback.onFontRetrieved(TextAppearance.this.typeface, /* fontResolvedSynchronously= */ false);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason)
                        {
                            // Marked loaded on failure too, so later requests report the
                            // placeholder instead of fetching again.
                            fontLoaded = true;
                            callback.onFontRetrievalFailed(reason);
                        }
                    },
                    /* handler= */ null);
        }
        catch (Resources.NotFoundException e)
        {
            // A missing resource is reported as 1, and any other exception below as -3.
            fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        }
        catch (Exception e)
        {
            fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Provides the given {@link TextPaint} instance with all the styles represented by this
     * TextAppearance instance. In particular, the text size, color, shadow, and typeface are
     * updated. If the font has not already been cached and the text appearance specifies a font,
     * the default Typeface is used while waiting for the new font.
     *
     * @param context         Context to resolve, read, etc the font for the given TextPaint.
     * @param textPaint      The text paint instance of a text view.
     * @param callback        The callback to be called once the TextPaint is updated with the
     *                        appropriate values in this TextAppearance.
     */
    public void applyToPaint(
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull FontRequestCallback callback)
    {
        // The font is applied first, then the colors. Text size and typeface are set inside
        // applyTypefaceToPaint.
        applyFontAsync(context, textPaint, callback);

        ColorStateList textColor = this.textColor;
        // Colors follow the paint's drawableState. With no text color the paint falls back to
        // black.
        textPaint.setColor(
                textColor != null
                        ? textColor.getColorForState(
                                textPaint.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);

        ColorStateList shadowColor = this.shadowColor;
        int shadowColorInt =
                shadowColor != null
                        ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT;
        // Without a shadow color the layer is transparent, so nothing is drawn even though the
        // radius and offsets are set.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorInt);
    }

    /**
     * Applies the font to {@code textPaint}. If the font is cached it is applied synchronously.
     *
     * If font isn't in the cache, we will apply placeholder font synchronously and update with
     * real result when it is ready.
     */
    public void applyFontAsync(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontRequestCallback callback)
    {
        int fontResId = this.fontResId;

        if ((fontResId != 0
                ? ResourcesCompat.getCachedFont(context, fontResId)
                : null) != null)
        {
            // Cached fonts are applied synchronously with no placeholder.
            applyTypefaceToPaint(context, textPaint, loadFontBlocking(context));
        }
        else
        {
            resolveTypeface();

            // A placeholder is applied now. TextAppearanceCallback re-applies the real font when
            // loadFontAsync delivers it, which may also happen synchronously.
            applyTypefaceToPaint(context, textPaint, typeface);

            loadFontAsync(context, new TextAppearanceCallback(this, context, textPaint, callback));
        }
    }

    /**
     * Sets the typeface on {@code textPaint}, which is used to measure the text, and calculate an
     * appropriate set of fake style attributes, if necessary.
     */
    public void applyTypefaceToPaint(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull Typeface typeface)
    {
        Typeface finalTypeface =
                FontWeightCompat.createAdjustedTypeface(
                        context.getResources().getConfiguration(), typeface);
        // Below API 31, or with no weight adjustment, the given typeface is used unchanged.
        if (finalTypeface == null)
        {
            finalTypeface = typeface;
        }

        // Style bits requested but missing from the typeface are simulated. Example: textStyle
        // BOLD_ITALIC (3) on a BOLD (1) face gives fake 2, so only the skew is applied.
        int fake = textStyle & ~finalTypeface.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
        // Unset spacing leaves the paint's current letter spacing.
        if (hasLetterSpacing)
        {
            textPaint.setLetterSpacing(letterSpacing);
        }
        textPaint.setTypeface(finalTypeface);
    }
}
