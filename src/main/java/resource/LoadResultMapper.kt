/*
 * Loading, failure and a null resource all map to null; Java calls map statically.
 */
package resource

import app.common.Resource

/** The data of a successful load, or null for any other state. */
object LoadResultMapper {
    @JvmStatic
    fun <T> map(resource: Resource<T>?): T? = (resource as? Resource.Success<T>)?.data
}
