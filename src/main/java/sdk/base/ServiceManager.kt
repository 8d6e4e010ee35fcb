package sdk.base

import java.util.concurrent.ConcurrentHashMap

/**
 * Services that the app registers by hand, one per interface.
 */
class ServiceManager private constructor() {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> registerService(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    companion object {
        private val INSTANCE by lazy { ServiceManager() }

        /**
         * A second registration for the same interface replaces the first.
         */
        fun getInstance() = INSTANCE
    }
}
