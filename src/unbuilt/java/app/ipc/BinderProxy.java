package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * {@link IInterface} that wraps a remote {@link IBinder}.
 */
public class BinderProxy implements IInterface
{
    public final IBinder binder;

    public BinderProxy(final IBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        // Returns the binder given at construction, unchanged.
        return binder;
    }
}
