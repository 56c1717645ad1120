/*
 * Adds requestFusion(int), returning an int, to the basic Queue operations.
 */
package data.queue;

public interface Fusible<T> extends Queue<T>
{

    int requestFusion(int mode);
}
