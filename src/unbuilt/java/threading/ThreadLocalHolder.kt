/*
 * At class load, the companion's initializer fills a local array with four new ThreadLocal
 * instances. The constant defaultValue is zero.
 */
package threading

class ThreadLocalHolder {
    companion object {

        const val defaultValue: Int = 0

        init {
            val locals: Array<ThreadLocal<*>?> = kotlin.arrayOfNulls<ThreadLocal<*>>(4)
            for (i in 0 until 4) {
                locals[i] = ThreadLocal<Any>()
            }
        }
    }
}
