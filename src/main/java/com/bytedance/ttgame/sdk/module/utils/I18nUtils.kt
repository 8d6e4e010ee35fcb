/*
 * Holds the configured region; isAmerica stays false until init stores the region "us".
 */
package com.bytedance.ttgame.sdk.module.utils

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig

object I18nUtils {
    private var region = ""

    fun init(context: Context, config: SdkConfig) {
        region = config.region
    }

    fun isAmerica() = region == SdkConfig.REGION_AMERICA
}
