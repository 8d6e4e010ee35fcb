/*
 * Infers keyboard visibility from the window's visible height on each layout pass. It reports a
 * change when the height moves by at least the threshold since the previous pass.
 */
package sdk.main

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

/**
 * 全局布局监听器
 * 用于检测键盘显示/隐藏状态
 */
class GlobalLayoutListener(
    private var rootView: View?,
    private var callback: KeyboardVisibilityListener?
) : ViewTreeObserver.OnGlobalLayoutListener {
    /** 键盘显示阈值（像素） */
    private val threshold = 200

    /** 上一次的布局高度 */
    var lastHeight = 0

    private var keyboardShown = false

    /** 可见矩形区域 */
    private val visibleRect = Rect()

    override fun onGlobalLayout() {
        val r = Rect()
        rootView?.getWindowVisibleDisplayFrame(r)

        //更新最大可视高
        if (visibleRect.height() == 0 || visibleRect.width() == 0) {
            // Only right and bottom are set, so height() equals the first frame's bottom and
            // width() equals its right.
            visibleRect.right = r.right
            visibleRect.bottom = r.bottom
        }

        // 检测可见区域高度变化
        val visibleHeight = r.height()

        //1 初始化lastHeight
        if (lastHeight == 0) {
            lastHeight = visibleHeight
        }

        //2 处理第一次非约束条件
        if (!keyboardShown && (visibleHeight == visibleRect.height() ||
                    visibleHeight == visibleRect.width())
        ) {
            return
        }

        // 通过高度差检测键盘状态
        if (abs(lastHeight - visibleHeight) >= threshold) {
            // Example: lastHeight 1920 and visibleHeight 1100 differ by 820, so the keyboard
            // counts as shown; a rise back to 1920 then reports it hidden.
            if (lastHeight > visibleHeight) {
                // 上一次全屏 --> visibleHeight比lastHeight小 --> 键盘弹起
                keyboardShown = true
                callback?.onKeyboardShown()
            } else {
                keyboardShown = false
                callback?.onKeyboardHidden()
            }
        }

        lastHeight = visibleHeight
    }

    fun release() {
        rootView = null
        callback = null
    }
}
