/*
 * Resolves a value for a type in two stages: a first lookup through the o_2 holders, picked by
 * nullability and by whether the type has arguments, and, when that yields nothing, a build path
 * trying p_2, then the module, then f. Each type argument must have a concrete type; a star
 * projection throws IllegalArgumentException. A build-path result is passed through V6.a_2.c for a
 * nullable type, while a first-stage hit returns unchanged.
 */
@file:JvmName("q_2")

package U6

import Y6.y0_2
import Y6.z0_2

/**
 * Looks up a serializer for [type], trying the caches first and building one otherwise.
 */
fun a(module: Z6.d, type: F6.o_2, failOnMissing: Boolean): b_2<Any?>? {
    val rootClass = z0_2.c(type)
    val markedNullable = type.isMarkedNullable
    val arguments = type.arguments
    val list = ArrayList<F6.o_2>(arguments.size)
    val iterator = arguments.iterator()
    while (iterator.hasNext()) {
        val projection = iterator.next()
        // A projection with no type, which a star projection has, stops the whole lookup with an
        // exception.
        val argumentType = projection.type
            ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had null")
        list.add(argumentType)
    }
    var cached: b_2<Any?>? = null
    if (list.isEmpty()) {

        // With no arguments, the first stage is skipped when y0_2.c holds for the class and the
        // module returns something for it.
        if (!y0_2.c(rootClass) || module.b(rootClass, emptyList()) == null) {

            if (!markedNullable) {
                cached = o_2.a.a(rootClass) as b_2<Any?>?
            } else {
                cached = o_2.b.a(rootClass) as b_2<Any?>?
            }

        }
    } else if (!module.c()) {

        val result: Any?
        if (!markedNullable) {
            result = o_2.c.a(rootClass, list)
        } else {
            result = o_2.d.a(rootClass, list)
        }
        // a failed lookup result counts as no cached serializer
        cached = (if (result is m6.i_2.b_2) null else result) as b_2<Any?>?

    }
    if (cached != null) {
        return cached
    }
    var serializer: b_2<*>?
    if (list.isEmpty()) {
        serializer = p_2.d(rootClass)
        if (serializer == null) {
            serializer = module.b(rootClass, emptyList())
            if (serializer == null) {
                serializer = if (y0_2.c(rootClass)) f(rootClass) else null
            }
        }
    } else {
        // A null from p_2.e ends the lookup with null, without trying the module or f.
        val serializers = p_2.e(module, list, failOnMissing) ?: return null
        // The lambda supplies the first argument's classifier, which exists because this branch
        // runs only for a non-empty list.
        serializer = p_2.a(rootClass, serializers) { list[0].classifier }
        if (serializer == null) {
            serializer = module.b(rootClass, serializers)
            if (serializer == null) {
                // f is tried only when y0_2.c holds for the class; otherwise the result stays
                // null.
                serializer = if (y0_2.c(rootClass)) f(rootClass) else null
            }
        }
    }
    if (serializer != null) {
        // The nullable wrapping happens here, because build-path results do not depend on
        // markedNullable.
        return if (markedNullable) V6.a_2.c(serializer) as b_2<Any?> else serializer as b_2<Any?>
    }
    return null
}
