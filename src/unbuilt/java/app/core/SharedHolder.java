/*
 * Lazily creates one shared SharedHolder with double-checked locking: the first getInstance call
 * creates it under the class lock, and later calls return the stored instance.
 */
package app.core;

public final class SharedHolder {

    public static SharedHolder instance;

    public SharedHolder() {
    }

    public static SharedHolder getInstance() {
        if (instance == null) {
            synchronized (SharedHolder.class) {
                if (instance == null) {
                    instance = new SharedHolder();
                }
            }
        }
        return instance;
    }
}
