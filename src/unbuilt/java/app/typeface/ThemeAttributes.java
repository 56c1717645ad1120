/*
 * Reads attributes from a context's theme. resolveThemeAttr returns null when the theme lacks the
 * attribute, getBooleanAttr falls back to a default, and requireThemeAttr throws instead.
 */
package app.typeface;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ThemeAttributes
{

    @Nullable
    public static TypedValue resolveThemeAttr(@AttrRes int attrRes, @NonNull Context context)
    {
        TypedValue resolvedAttribute = new TypedValue();
        // With resolveRefs true, a reference to another resource is followed to its final value.
        boolean resolved =
                context.getTheme().resolveAttribute(attrRes, resolvedAttribute, /* resolveRefs= */ true);
        return resolved ? resolvedAttribute : null;
    }

    public static boolean getBooleanAttr(
            @NonNull Context context, @AttrRes int attrResId, boolean defaultValue)
    {
        TypedValue resolvedAttribute = resolveThemeAttr(attrResId, context);

        // Only a value typed as boolean counts; an integer or a missing attribute returns
        // defaultValue, and any nonzero data reads as true.
        if (resolvedAttribute != null && resolvedAttribute.type == TypedValue.TYPE_INT_BOOLEAN)
        {
            return resolvedAttribute.data != 0;
        }

        return defaultValue;
    }

    @NonNull
    public static TypedValue requireThemeAttr(
            @NonNull Context context, @AttrRes int attrResId, @NonNull String debugClassName)
    {
        TypedValue result = resolveThemeAttr(attrResId, context);
        if (result == null)
        {
            // The message names debugClassName and the attribute's resource name, showing which
            // theme setting is missing.
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                            debugClassName, context.getResources().getResourceName(attrResId)));
        }

        return result;
    }
}
