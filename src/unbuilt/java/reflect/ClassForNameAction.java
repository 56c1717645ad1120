/*
 * PrivilegedAction that loads a class by name and returns it, or returns null if the lookup throws
 * any exception.
 */
package reflect;

import java.security.PrivilegedAction;

public final class ClassForNameAction implements PrivilegedAction {
    public final String className;

    public ClassForNameAction(String className) {
        this.className = className;
    }

    @Override
    public final Object run() {
        try {
            return Class.forName(this.className);
        } catch (Exception e) {
            return null;
        }
    }
}
