package data.queue;

import reactive.DurationUtils;

/**
 * Exposes a single accessor returning a DurationUtils typed by T.
 */
public interface Provider<T>
{

    DurationUtils<T> getFlow();
}
