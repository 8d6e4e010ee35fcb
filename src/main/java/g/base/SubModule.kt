package g.base

/**
 * An optional module that has registered with ModuleManager.
 */
interface SubModule {
    /**
     * Key in ModuleManager; a later module with the same name replaces an earlier one.
     */
    val moduleName: String

    fun start()
}
