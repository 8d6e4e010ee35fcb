/*
 * Implements IShopConfig and adds no members of its own.
 */
package sdk.base

class ShopConfigImpl : IShopConfig
