package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflective access to non-public members. Every checked failure leaves as a RuntimeException.
 */
public final class Reflection {
    /**
     * Zero values keyed by primitive type name. char and void have no entry, and the map cannot be
     * modified.
     */
    public static final Map<String, Object> PRIMITIVE_DEFAULTS;

    /**
     * Carries the declared parameter type used for lookup, because the value's runtime class can
     * differ, for example a boxed Integer for an int parameter, or null.
     */
    public static final class Argument<V> {
        public final Class<? extends V> type;
        public final V value;

        public Argument(V v, Class<? extends V> cls) {
            this.type = cls;
            this.value = v;
        }

        public static Class<?>[] typesOf(Argument<?>... argumentArr) {
            Class[] clsArr = new Class[argumentArr.length];
            for (int i = 0; i < argumentArr.length; i++) {
                clsArr[i] = argumentArr[i].type;
            }
            return clsArr;
        }

        public static Object[] valuesOf(Argument<?>... argumentArr) {
            Object[] objArr = new Object[argumentArr.length];
            for (int i = 0; i < argumentArr.length; i++) {
                objArr[i] = argumentArr[i].value;
            }
            return objArr;
        }
    }

    static {
        HashMap hashMap = new HashMap();
        hashMap.put("boolean", Boolean.FALSE);
        hashMap.put("int", 0);
        hashMap.put("long", 0L);
        hashMap.put("float", Float.valueOf(0.0f));
        hashMap.put("double", Double.valueOf(0.0d));
        hashMap.put("short", (short) 0);
        hashMap.put("byte", (byte) 0);
        PRIMITIVE_DEFAULTS = Collections.unmodifiableMap(hashMap);
    }

    /**
     * Searches the runtime class, then each superclass. A field absent from all of them, or a null
     * obj, throws a wrapped RuntimeException.
     */
    public static <R> R getField(Object obj, String str) {
        try {
            Class<?> clazz = obj.getClass();
            while (true) {
                try {
                    Field declaredField = clazz.getDeclaredField(str);
                    declaredField.setAccessible(true);
                    return (R) declaredField.get(obj);
                } catch (Exception e) {
                    // Other failures, such as IllegalAccessException, are rethrown and wrapped by
                    // the outer catch.
                    if (!NoSuchFieldException.class.isInstance(e)) {
                        throw e;
                    }
                    Class<?> superclass = clazz.getSuperclass();
                    clazz = superclass;
                    if (superclass == null) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Parameter types must match the arguments' declared types exactly. Superclasses are searched,
     * but interfaces are not.
     */
    public static <R> R invokeMethod(Object obj, String str, Argument<?>... argumentArr) {
        try {
            Class<?>[] typesOf = Argument.typesOf(argumentArr);
            Object[] valuesOf = Argument.valuesOf(argumentArr);
            Class<?> clazz = obj.getClass();
            while (true) {
                try {
                    Method declaredMethod = clazz.getDeclaredMethod(str, typesOf);
                    declaredMethod.setAccessible(true);
                    return (R) declaredMethod.invoke(obj, valuesOf);
                } catch (Exception e) {
                    // An InvocationTargetException passes through here and is unwrapped below.
                    if (!NoSuchMethodException.class.isInstance(e)) {
                        throw e;
                    }
                    Class<?> superclass = clazz.getSuperclass();
                    clazz = superclass;
                    if (superclass == null) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } catch (InvocationTargetException e2) {
            // The target's own unchecked exception or Error is rethrown unchanged; only a checked
            // exception is wrapped.
            if (e2.getTargetException() instanceof RuntimeException) {
                throw ((RuntimeException) e2.getTargetException());
            }
            if (e2.getTargetException() instanceof Error) {
                throw ((Error) e2.getTargetException());
            }
            throw new RuntimeException(e2.getTargetException());
        } catch (Exception e3) {
            throw new RuntimeException(e3);
        }
    }

    /**
     * Only the given class is searched, since constructors are not inherited.
     */
    public static <R> R newInstance(Class<? extends R> cls, Argument<?>... argumentArr) {
        try {
            Class<?>[] typesOf = Argument.typesOf(argumentArr);
            Object[] valuesOf = Argument.valuesOf(argumentArr);
            Constructor<? extends R> declaredConstructor = cls.getDeclaredConstructor(typesOf);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(valuesOf);
        } catch (InstantiationException e) {
            String name = cls.getName();
            throw new RuntimeException(name.length() != 0 ? "error instantiating ".concat(name) : new String("error instantiating "), e);
        } catch (InvocationTargetException e2) {
            if (e2.getTargetException() instanceof RuntimeException) {
                throw ((RuntimeException) e2.getTargetException());
            }
            if (e2.getTargetException() instanceof Error) {
                throw ((Error) e2.getTargetException());
            }
            throw new RuntimeException(e2.getTargetException());
        } catch (Exception e3) {
            throw new RuntimeException(e3);
        }
    }
}
