/*
 * Exposes VERSION, which the static initializer sets to 0.
 */
package app.ipc;

public final class BinderConstants
{
    public static final int VERSION;

    static
    {
        VERSION = 0;
        BinderConstants.class.getClassLoader();
    }
}
