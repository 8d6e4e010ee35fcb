package sdk.base

/**
 * The shop's settings, as a service that the payment modules look up.
 */
interface IShopConfig
