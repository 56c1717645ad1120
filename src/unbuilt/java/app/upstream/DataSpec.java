/*
 * Holds an immutable description of a read request: a URI, a starting position and a private copy
 * of the request headers. The one constructor fixes length, flags, method and body. toString
 * renders these fields and turns the method code into a name.
 */
package app.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.util.Assertions;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public final long absolutePosition;
    public final int flags;

    @Nullable
    public final byte[] httpBody;
    public final Map<String, String> httpRequestHeaders;

    public final int httpMethod;
    public final long length;
    public final long position;
    public final Uri uri;

    public DataSpec(Uri uri, long absoluteStreamPosition, Map<String, String> httpRequestHeaders) {
        boolean positionValid;
        // A negative absoluteStreamPosition fails the argument checks; 0 and above pass.
        if (absoluteStreamPosition >= 0) {
            positionValid = true;
        } else {
            positionValid = false;
        }
        Assertions.checkArgument(positionValid);
        Assertions.checkArgument(absoluteStreamPosition >= 0);
        this.uri = uri;
        this.position = absoluteStreamPosition;
        this.absolutePosition = absoluteStreamPosition;
        // -1 leaves the length open, and method 1 prints as GET. position and absolutePosition
        // always start equal.
        this.length = -1L;
        this.flags = 6;
        this.httpMethod = 1;
        this.httpBody = null;
        // Because the map is copied before wrapping, later edits to the caller's map do not show
        // here. A null map throws NullPointerException from the HashMap constructor.
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap(httpRequestHeaders));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("DataSpec[");
        int method = this.httpMethod;
        if (method == 1) {
            builder.append("GET");
        } else if (method == 2) {
            builder.append("POST");
        } else if (method == 3) {
            builder.append("HEAD");
        } else {
            // Any method code other than 1, 2 or 3 makes toString throw an AssertionError.
            throw new AssertionError(method);
        }
        builder.append(" ");
        builder.append(this.uri);
        builder.append(", ");
        builder.append(Arrays.toString(this.httpBody));
        builder.append(", ");
        builder.append(this.position);
        builder.append(", ");
        builder.append(this.absolutePosition);
        builder.append(", ");
        builder.append(this.length);
        builder.append(", ");
        builder.append((String) null);
        builder.append(", ");
        return androidx.constraintlayout.solver.a_2.a(this.flags, "]", builder);
    }
}
