package data.queue;

/**
 * Subtype of Queue that declares no methods of its own.
 */
public interface SimpleQueue<T> extends Queue<T>
{

}
