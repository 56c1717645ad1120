/*
 * A type of its own, distinct from java.util.function.Predicate despite the same name.
 */
package util.functional;

/**
 * Tests one value and returns a boolean; its single method makes it a lambda target.
 */
public interface Predicate<T> {
    public  boolean test(T t);
}
