/*
 * Concrete BaseExtension subclass that only code in this module can construct.
 */
package sdk.main

class ExtensionStub internal constructor() : BaseExtension()
