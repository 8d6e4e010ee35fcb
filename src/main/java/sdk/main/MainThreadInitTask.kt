/*
 * Runnable that SdkBootstrap.initWithDid posts to the main thread executor when it is called off
 * the main thread; it resumes with initCoreFromThread using the captured id and callback.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.callback.ICallback

import timber.log.Timber

internal class MainThreadInitTask(
    private val did: String,
    private val callback: ICallback<InitResult>
) : Runnable {

    override fun run() {
        Timber.tag("gsdk_init").d("Not invoke from main Thread")
        SdkBootstrap.initCoreFromThread(did, callback)
    }
}
