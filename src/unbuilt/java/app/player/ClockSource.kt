/*
 * Supplies the current wall-clock time in milliseconds through a(); each of its other methods
 * always throws NullPointerException.
 */
package app.player

import org.json.JSONObject

class ClockSource : k1.a_2, y7.a_2, c7.m_2, s7.m_2 {
    override fun a() = System.currentTimeMillis()

    fun c(): JSONObject = throw NullPointerException()

    fun f(): Unit = throw NullPointerException()

    fun b(): Unit = throw NullPointerException()

    fun d(callback: I4.n_2?): Unit = throw NullPointerException()

    companion object {
        @Volatile
        var enabled = false
    }
}
