package com.bytedance.ttgame.framework.module.spi

import g.base.SubModule
import sdk.base.ModuleInitContext
import timber.log.Timber

interface ModuleLifecycle {
    fun onInit(context: ModuleInitContext)
}

/**
 * A module that registers itself as a sub-module when it is initialised.
 */
open class SubModuleLifecycle(override val moduleName: String) : ModuleLifecycle, SubModule {
    /**
     * Overrides must call this first, or the module never appears in ModuleManager.
     */
    override fun onInit(context: ModuleInitContext) {
        ModuleManager.registerSubModule(this)
    }

    override fun start() {
        Timber.tag("gsdk_module").d("start %s", moduleName)
    }
}
