package data.queue;

import disposables.Disposable;

/**
 * Joins the fusible queue contract with Disposable in a single type.
 */
public interface FusionSource<T> extends Fusible<T>, Disposable
{

}
