/*
 * Finds services through ServiceLoader and caches the first one found for each interface. It also
 * holds the SdkConfig that init stores, which the flavor checks read, and keeps registered
 * sub-modules by name in the order they registered.
 */
package com.bytedance.ttgame.framework.module.spi

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import g.base.SubModule
import timber.log.Timber
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds services through META-INF/services, one cached instance per interface, and keeps the
 * registered sub-modules in the order they registered.
 */
object ModuleManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val subModules = LinkedHashMap<String, SubModule>()

    @Volatile
    var sdkConfig: SdkConfig? = null
        private set

    fun <T> getService(clazz: Class<T>): T? {
        services[clazz]?.let { return clazz.cast(it) }
        val found = ServiceLoader.load(clazz, clazz.classLoader).firstOrNull() ?: return null
        // If two threads load the same interface at once, putIfAbsent keeps the first stored
        // instance and both threads return it.
        return clazz.cast(services.putIfAbsent(clazz, found) ?: found)
    }

    fun init(context: Context, isDebug: Boolean, config: SdkConfig) {
        sdkConfig = config
        // A debug tree is planted only when no tree is planted yet, so a second init does not log
        // each line twice.
        if (isDebug && Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }

    @Synchronized
    fun registerSubModule(module: SubModule) {
        // A second module with the same name replaces the first but keeps the first one's place in
        // the order.
        subModules[module.moduleName] = module
    }

    @Synchronized
    fun getAllSubModules(): List<SubModule> = subModules.values.toList()

    @Synchronized
    fun getSubModuleByName(name: String): SubModule? = subModules[name]
}
