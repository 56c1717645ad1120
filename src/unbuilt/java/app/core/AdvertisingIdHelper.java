/*
 * Reads an advertising identifier and a limit-ad-tracking flag from an ad-info object of any type
 * by reflection. Each static reader searches the object's class, then each superclass, for a
 * zero-argument method by name and invokes it. Any failure becomes a default: null for the
 * identifier and false for the flag. Instances only hold a weak Context reference, and the nested
 * interface carries both values back to a caller.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class AdvertisingIdHelper {
    public final WeakReference<Context> contextRef;
    public AdvertisingIdHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static String getAdvertisingId(Object adInfo) {
        try {
            ArrayList parameterTypes = new ArrayList();
            ArrayList arguments = new ArrayList();
            Class<?> type = adInfo != null ? adInfo.getClass() : null;
            // Both lists stay empty, so only the zero-parameter overload matches and invoke passes
            // no arguments.
            Class[] parameterTypeArray = (Class[]) parameterTypes.toArray(new Class[parameterTypes.size()]);
            Method method = null;
            // walk up the class hierarchy until the method is found
            while (true) {
                if (type == null) {
                    method = null;
                    break;
                }
                try {
                    // getDeclaredMethod sees only methods declared on this exact class, hence the
                    // climb; past Object, getSuperclass returns null and ends the search.
                    method = type.getDeclaredMethod("getId", parameterTypeArray);
                    break;
                } catch (NoSuchMethodException e) {
                    logging.Trace.log();
                    type = type.getSuperclass();
                }
            }
            if (method != null) {
                // A non-String result throws ClassCastException, which the catch below turns into
                // null.
                return (String) method.invoke(adInfo, arguments.toArray());
            }
            throw new NoSuchMethodException();
        } catch (Exception e2) {
            logging.Trace.log();
            return null;
        }
    }

    public static boolean isLimitAdTrackingEnabled(Object adInfo) {
        try {
            ArrayList parameterTypes = new ArrayList();
            ArrayList arguments = new ArrayList();
            Class<?> type = adInfo != null ? adInfo.getClass() : null;
            Class[] parameterTypeArray = (Class[]) parameterTypes.toArray(new Class[parameterTypes.size()]);
            Method method = null;
            while (true) {
                if (type == null) {
                    break;
                }
                try {
                    method = type.getDeclaredMethod("isLimitAdTrackingEnabled", parameterTypeArray);
                    break;
                } catch (NoSuchMethodException e) {
                    logging.Trace.log();
                    type = type.getSuperclass();
                }
            }
            if (method != null) {
                Object result = method.invoke(adInfo, arguments.toArray());
                // A null result and a missing method both give false, the same as any exception.
                return result != null ? ((Boolean) result).booleanValue() : false;
            }
            throw new NoSuchMethodException();
        } catch (Exception e2) {
            logging.Trace.log();
            return false;
        }
    }


    public interface AdInfoCallback {

        void onResult(String advertisingId, Boolean isLimitAdTrackingEnabled);
    }
}
