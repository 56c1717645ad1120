/*
 * Declares a source that is opened from a DataSpec, read into a range of a caller's buffer and
 * closed, and that also reports its URI and response headers.
 */
package app.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.List;
import java.util.Map;

public interface DataSource {

    void close() throws HttpDataSource.HttpDataSourceException;

    Map<String, List<String>> getResponseHeaders();

    @Nullable
    Uri getUri();

    long open(DataSpec dataSpec);

    int read(byte[] buffer, int offset, int readLength) throws HttpDataSource.HttpDataSourceException;
}
