/*
 * Pushes each activity onto ActivityStack when it is created and removes it when it is destroyed;
 * the other lifecycle events do nothing.
 */
package sdk.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import sdk.main.ActivityStack

/**
 * Keeps ActivityStack in step with the app's activities.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The activity is pushed at creation, so it is already on the stack when it starts and
        // finishAll can reach it.
        ActivityStack.instance.push(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.instance.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
