/*
 * A minimal game Application that fills the context holder, starts the modules and then the SDK,
 * and sets a flag when either callback answers; ExampleGameRun hosts it under Robolectric and
 * pumps the main looper until that flag is set.
 */
package example

import android.app.Application
import android.os.Looper
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.main.InitResult
import sdk.main.SdkBootstrap
import sdk.main.SdkContextHolder
import java.time.Duration

/** The smallest game: it starts the SDK and prints the did it gets. */
class ExampleGame : Application() {
    override fun onCreate() {
        super.onCreate()
        // Both fields are lateinit in SdkContextHolder, so they are set before the SDK start-up
        // that may read them.
        SdkContextHolder.appContext = this
        SdkContextHolder.getInstance().sdkConfig = SdkConfig().apply {
            packageName = this@ExampleGame.packageName
            channel = "example"
        }
        SdkBootstrap.initModules(this)
        SdkBootstrap.initSdk(this, object : ICallback<InitResult> {
            override fun onSuccess(result: InitResult?) {
                println("SDK started: code ${result?.code}, did ${result?.did}")
                done = true
            }

            override fun onFailed(result: InitResult?) {
                println("SDK failed: code ${result?.code}, ${result?.message}")
                done = true
            }
        })
    }

    companion object {
        /**
         * Set by the SDK callback and read by the test loop, possibly on different threads.
         */
        @Volatile
        var done = false
    }
}

/** Hosts ExampleGame in Robolectric until the SDK has answered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleGame::class)
class ExampleGameRun {
    @Test
    fun run() {
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass lets 50 ms of posted main-looper work run, then sleeps so background threads
        // can post more, for at most 10 seconds.
        while (!ExampleGame.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        check(ExampleGame.done) { "the SDK did not answer" }
    }
}
