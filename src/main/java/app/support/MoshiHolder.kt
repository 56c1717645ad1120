/*
 * Shares one Moshi whose Kotlin reflection adapter factory decodes Kotlin classes without
 * generated adapters; AppSettings reads the stored account through it.
 */
package app.support

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiHolder {
    /**
     * Created on the first getInstance call. Default lazy mode creates it once, even across
     * threads.
     */
    @get:JvmName("moshi")
    private val instance: Moshi by lazy {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    fun getInstance(): Moshi = instance
}
