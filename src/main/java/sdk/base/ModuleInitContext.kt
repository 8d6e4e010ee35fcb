/*
 * The application context and SDK config that each module's onInit receives.
 */
package sdk.base

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig

class ModuleInitContext(val appContext: Context, val sdkConfig: SdkConfig)
