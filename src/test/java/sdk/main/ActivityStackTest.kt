/*
 * Checks that a registered lifecycle tracker keeps ActivityStack's count in step with created and
 * destroyed activities.
 */
package sdk.main

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sdk.base.ActivityLifecycleTracker

@RunWith(RobolectricTestRunner::class)
class ActivityStackTest {
    @Test
    fun trackerKeepsTheStackInStepWithTheActivities() {
        TestSdk.app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        val stack = ActivityStack.instance
        // The stack is shared across tests, so counts are measured against the starting size.
        val before = stack.size()
        val first = Robolectric.buildActivity(Activity::class.java).create()
        val second = Robolectric.buildActivity(Activity::class.java).create()
        assertEquals(before + 2, stack.size())

        // Neither remove nor finishing changes the count here; only the destroy callbacks bring it
        // back down.
        stack.remove(first.get())
        assertEquals(before + 2, stack.size())
        stack.finishActivity(first.get())
        assertTrue(first.get().isFinishing)
        stack.finishAll()
        assertTrue(second.get().isFinishing)
        assertEquals(before + 2, stack.size())

        first.destroy()
        second.destroy()
        assertEquals(before, stack.size())
    }
}
