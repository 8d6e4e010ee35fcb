package sdk.main

/**
 * 键盘显示/隐藏检测监听器
 * 用于监听键盘状态变化
 */
interface KeyboardVisibilityListener {
    /**
     * 键盘显示时的回调
     */
    fun onKeyboardShown()

    /**
     * 键盘隐藏时的回调
     */
    fun onKeyboardHidden()
}
