package sdk.main

/**
 * The base of the SDK's extensions.
 */
abstract class BaseExtension
