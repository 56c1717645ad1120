package data.queue;

/**
 * Minimal queue contract: poll, offer with a boolean result, emptiness check and clear.
 */
public interface Queue<T>
{
    T poll();

    boolean offer(T obj);

    boolean isEmpty();

    void clear();
}
