/*
 * Checks the flavor against ModuleManager's config; before init there is no config, so the flavor
 * counts as i18n.
 */
package com.bytedance.ttgame.framework.module.util

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleManager

fun isCnFlavor(): Boolean = ModuleManager.sdkConfig?.flavor == SdkConfig.FLAVOR_CN

fun isI18nFlavor(): Boolean = !isCnFlavor()
