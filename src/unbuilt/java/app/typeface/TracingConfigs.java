/*
 * Returns a new, unconfigured TracingConfig.Builder on each call.
 */
package app.typeface;

import android.webkit.TracingConfig;

public final class TracingConfigs
{
    public static TracingConfig.Builder newBuilder()
    {
        return new TracingConfig.Builder();
    }
}
