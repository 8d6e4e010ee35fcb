/*
 * Tests LayoutListenerHolder's keyboard detection with a view whose visible frame height the test
 * sets, firing a global layout after each change.
 */
package sdk.main

import android.content.Context
import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardVisibilityTest {
    /** A view whose visible window frame the test sets. */
    class FrameView(context: Context) : View(context) {
        var frameBottom = 1920

        /**
         * The frame is always 1080 wide and ends at frameBottom, the only value the listener can
         * observe.
         */
        override fun getWindowVisibleDisplayFrame(outRect: Rect) = outRect.set(0, 0, 1080, frameBottom)

        fun layoutTo(bottom: Int) {
            frameBottom = bottom
            viewTreeObserver.dispatchOnGlobalLayout()
        }
    }

    @Test
    fun keyboardIsToldByVisibleHeight() {
        val view = FrameView(TestSdk.app)
        val calls = mutableListOf<String>()
        val listener = object : KeyboardVisibilityListener {
            override fun onKeyboardShown() {
                calls.add("shown")
            }

            override fun onKeyboardHidden() {
                calls.add("hidden")
            }
        }
        val holder = LayoutListenerHolder()
        holder.attach(view, 1, listener)
        view.layoutTo(1920)
        // A fall from 1920 to 1750 gives no call, while one to 1000 reports shown and the return
        // to 1920 reports hidden.
        view.layoutTo(1750)
        assertEquals(emptyList<String>(), calls)
        view.layoutTo(1000)
        view.layoutTo(1920)
        assertEquals(listOf("shown", "hidden"), calls)

        // After the tag changes to 2, a drop to 1000 no longer produces a call.
        holder.updateTag(2)
        view.layoutTo(1000)
        assertEquals(2, calls.size)

        // Once detached, layouts reach no listener.
        holder.detach()
        view.layoutTo(1920)
        view.layoutTo(900)
        assertEquals(2, calls.size)
    }
}
