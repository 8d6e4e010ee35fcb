/*
 * Keeps a lazily created singleton list of activities and finishes one or all of them. Entries
 * leave the list only through remove, and only once the activity is finishing.
 */
package sdk.main

import android.app.Activity
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import java.util.Stack

class ActivityStack private constructor() {

    private val activityStack: Stack<Activity> = Stack()

    companion object {
        val instance by lazy { ActivityStack() }
        var exitCallback: IExitWebViewCallback? = null
    }

    fun push(activity: Activity) {
        activityStack.add(activity)
    }

    fun remove(activity: Activity) {
        // An activity that is not yet finishing stays listed, so remove has to be called after
        // finish.
        if (activityStack.contains(activity) && activity.isFinishing) {
            activityStack.remove(activity)
        }
    }

    fun finishActivity(activity: Activity) {
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    fun size(): Int {
        return activityStack.size
    }

    fun finishAll(){
        // Finishes each activity without removing it, so size() is unchanged afterwards.
        activityStack.forEach {
            if (it != null && !it.isFinishing) {
                it.finish()
            }
        }
    }


}
