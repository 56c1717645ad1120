/*
 * Adds an HTTP Range header to a platform UrlRequest builder; init does nothing.
 */
package http;

import android.net.http.UrlRequest;

public final class RangeHeaderUtil {
    public static void init() {}

    public static void addRangeHeader(UrlRequest.Builder builder, String value) {
        builder.addHeader("Range", value);
    }
}
