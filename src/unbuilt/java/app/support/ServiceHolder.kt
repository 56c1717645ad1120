package app.support

import service.ServiceClient

object ServiceHolder {
    /**
     * Created on the first getInstance call. Default lazy mode creates it once, even across
     * threads.
     */
    private val instance: ServiceClient by lazy {
        ServiceClient()
    }

    fun getInstance(): ServiceClient = instance
}
