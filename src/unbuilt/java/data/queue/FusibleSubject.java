package data.queue;

import streams.Subscription;

/**
 * Joins the fusible queue contract with Subscription in a single type.
 */
public interface FusibleSubject<T> extends Fusible<T>, Subscription
{

}
