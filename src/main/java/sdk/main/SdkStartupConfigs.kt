package sdk.main

/**
 * A bare LaunchConfig() is all uploadOptionalModuleData needs in SubModulesTest.
 */
class SdkStartupConfigs {
    /** The launch settings that start-up hands to the optional modules. */
    class LaunchConfig
}
