/*
 * Generic interface with two type parameters that declares no methods.
 */
package util.functional;

public interface BiFunction<T1, T2> {
}
