package app.typeface;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.math.MathUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FontWeightCompat
{

    /**
     * Generates a new {@link Typeface} from the given Typeface by calling
     * Typeface#create(Typeface, int, boolean) with an adjusted weight on API 31 and above.
     * Returns null on API 30 and below or when there is no adjustment.
     *
     * @param configuration     The {@link Configuration} which should contain font weight adjustment.
     * @param typeface                 The {@link Typeface} used as a base.
     */
    @Nullable
    public static Typeface createAdjustedTypeface(
            @NonNull Configuration configuration,
            @NonNull Typeface typeface)
    {
        // The SDK check comes first, so fontWeightAdjustment, added in API 31, is never read on
        // older releases.
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED)
        {
            // A zero adjustment or a missing typeface needs no new Typeface.
            if (configuration.fontWeightAdjustment == 0 || typeface == null)
            {
                return null;
            }

            final int currentWeight = typeface.getWeight();

            // The sum is clamped to 1..1000. Example: weight 400 with adjustment 300 gives 700,
            // while 900 plus 300 is clamped to 1000.
            final int adjustedWeight = MathUtils.clamp(configuration.fontWeightAdjustment + currentWeight, 1, 1000);
            // Italic is kept from the base typeface.
            return Typeface.create(typeface, adjustedWeight, typeface.isItalic());
        }

        return null;
    }
}
