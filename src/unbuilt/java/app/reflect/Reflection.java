/*
 * Reflection helpers that read a field, call a method or construct an object, making each member
 * accessible first so private members can be used. Field and method lookups start at the object's
 * runtime class and walk up through its superclasses until a declaration matches; when none does,
 * they fail with a RuntimeException. Argument pairs each value with its parameter type, so a
 * declaration is matched by the given type rather than by the value's runtime class. Exceptions
 * thrown by the invoked code are rethrown as they are when unchecked, and wrapped otherwise.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Reflection {
    /**
     * Maps each primitive type name to its default boxed value; the map is unmodifiable after
     * static initialization.
     */
    public static final Map<String, Object> PRIMITIVE_DEFAULTS;

    public static final class Argument<V> {
        public final Class<? extends V> type;
        public final V value;

        /**
         * The type is kept apart from the value so that null values and primitive parameters can
         * be matched, for example int.class with the value 5.
         */
        public Argument(V value, Class<? extends V> type) {
            this.type = type;
            this.value = value;
        }

        public static Class<?>[] typesOf(Argument<?>... arguments) {
            Class[] types = new Class[arguments.length];
            for (int i = 0; i < arguments.length; i++) {
                types[i] = arguments[i].type;
            }
            return types;
        }

        public static Object[] valuesOf(Argument<?>... arguments) {
            Object[] values = new Object[arguments.length];
            for (int i = 0; i < arguments.length; i++) {
                values[i] = arguments[i].value;
            }
            return values;
        }
    }

    static {
        HashMap defaults = new HashMap();
        defaults.put("boolean", Boolean.FALSE);
        defaults.put("int", 0);
        defaults.put("long", 0L);
        defaults.put("float", Float.valueOf(0.0f));
        defaults.put("double", Double.valueOf(0.0d));
        defaults.put("short", (short) 0);
        defaults.put("byte", (byte) 0);
        PRIMITIVE_DEFAULTS = Collections.unmodifiableMap(defaults);
    }

    public static <R> R getField(Object obj, String fieldName) {
        try {
            Class<?> clazz = obj.getClass();
            while (true) {
                try {
                    // getDeclaredField sees only this class's own fields, private ones included,
                    // which is why the search walks up the superclasses.
                    Field declaredField = clazz.getDeclaredField(fieldName);
                    declaredField.setAccessible(true);
                    return (R) declaredField.get(obj);
                } catch (Exception e) {
                    // Only a missing field moves the search up; a field declared in a grandparent
                    // is found on the third try. Any other failure is rethrown and then wrapped by
                    // the outer catch.
                    if (!NoSuchFieldException.class.isInstance(e)) {
                        throw e;
                    }
                    Class<?> superclass = clazz.getSuperclass();
                    clazz = superclass;
                    // A null superclass means the walk passed Object and no class declares the
                    // field.
                    if (superclass == null) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }

    public static <R> R invokeMethod(Object obj, String methodName, Argument<?>... arguments) {
        try {
            Class<?>[] types = Argument.typesOf(arguments);
            Object[] values = Argument.valuesOf(arguments);
            Class<?> clazz = obj.getClass();
            while (true) {
                try {
                    // Parameter types must match exactly, because getDeclaredMethod does no
                    // widening or boxing: Integer.class won't find a method that takes int.
                    Method declaredMethod = clazz.getDeclaredMethod(methodName, types);
                    declaredMethod.setAccessible(true);
                    return (R) declaredMethod.invoke(obj, values);
                } catch (Exception e) {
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
            // Unwrapping lets callers see the invoked method's own RuntimeException or Error; a
            // checked exception is wrapped instead.
            if (e2.getTargetException() instanceof RuntimeException) {
                throw ((RuntimeException) e2.getTargetException());
            }
            if (e2.getTargetException() instanceof Error) {
                throw ((Error) e2.getTargetException());
            }
            throw new RuntimeException(e2.getTargetException());
        } catch (Exception e3) {
            // Also catches the RuntimeException thrown when the superclass walk ends with no
            // match, and wraps it once more.
            throw new RuntimeException(e3);
        }
    }

    public static <R> R newInstance(Class<? extends R> cls, Argument<?>... arguments) {
        try {
            Class<?>[] types = Argument.typesOf(arguments);
            Object[] values = Argument.valuesOf(arguments);
            // Only this class's own constructors are searched, because constructors are not
            // inherited.
            Constructor<? extends R> declaredConstructor = cls.getDeclaredConstructor(types);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(values);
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
