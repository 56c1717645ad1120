/*
 * Single-method interface that maps one T argument to an R result.
 */
package util.functional;

public interface Function<T,R> {
    public R apply(T t);
}
