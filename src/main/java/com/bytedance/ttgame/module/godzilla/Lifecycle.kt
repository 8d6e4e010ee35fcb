/*
 * Registers the godzilla sub-module, then fetches its settings. It then starts the crash portrait
 * manager with a database exception handler that logs each caught exception as a warning, together
 * with its thread's name.
 */
package com.bytedance.ttgame.module.godzilla

import com.bytedance.ttgame.framework.module.spi.SubModuleLifecycle
import sdk.base.ModuleInitContext
import sdk.main.CrashPortraitManager
import sdk.main.DatabaseExceptionHandler
import sdk.main.GodzillaConfigHelper
import sdk.main.GodzillaLog

class Lifecycle : SubModuleLifecycle("godzilla") {
    override fun onInit(context: ModuleInitContext) {
        // Registration runs first, so the module is listed even if a later step throws.
        super.onInit(context)
        GodzillaConfigHelper.fetchGodzillaSettings()
        val databaseHandler = DatabaseExceptionHandler(object : DatabaseExceptionHandler.ExceptionCallback {
            override fun onException(t: Thread?, e: Throwable?) {
                GodzillaLog.warn("DatabaseExceptionPlugin", "caught on ${t?.name}: $e")
            }
        })
        CrashPortraitManager.start(GodzillaConfigHelper.CrashPortraitListener(), listOf(databaseHandler))
    }
}
