/*
 * Holds one shared Picasso reference, volatile so writes are seen across threads, beside a lock
 * object.
 */
package app.ext

import com.squareup.picasso.Picasso

object PicassoHolder {
    @Volatile
    var instance: Picasso? = null
    val lock = Any()

}
