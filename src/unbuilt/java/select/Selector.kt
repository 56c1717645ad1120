package select

/**
 * An instance that clauses try to select.
 */
public interface Selector<R> {

    /**
     * Attempt by a clause to select this instance; the result reports whether the attempt
     * succeeded.
     */
    public fun trySelect(idempotent: Any, select: Any?): Boolean
}
