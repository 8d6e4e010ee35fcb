package sdk.base

import android.app.Application
import com.bytedance.ttgame.core.IBaseModuleCommonApi

/**
 * Keeps what the base modules need: the Application and the core's common API.
 */
object BaseModuleInitializer {
    /**
     * Reading either property before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set
    lateinit var commonApi: IBaseModuleCommonApi
        private set

    fun init(application: Application, commonApi: IBaseModuleCommonApi) {
        this.application = application
        this.commonApi = commonApi
    }
}
