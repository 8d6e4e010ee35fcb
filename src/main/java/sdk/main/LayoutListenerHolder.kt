package sdk.main

import android.view.View
import android.view.ViewTreeObserver

/**
 * 布局监听器持有者
 * 用于管理GlobalLayoutListener的生命周期
 */
class LayoutListenerHolder {
    /** ViewTreeObserver实例 */
    var observer: ViewTreeObserver? = null

    /** 全局布局监听器 */
    var listener: GlobalLayoutListener? = null

    /** 当前标签 */
    var tag: Int? = 0

    /**
     * 绑定键盘状态检测监听器
     * @param view 根视图
     * @param tag 标签
     * @param listener 键盘可见性监听器
     */
    fun attach(
        view: View?,
        tag: Int?,
        listener: KeyboardVisibilityListener
    ) {
        this.observer = view?.viewTreeObserver
        this.tag = tag
        // A new GlobalLayoutListener is made on each attach, but the old one is not removed from
        // its observer.
        this.listener = GlobalLayoutListener(view, listener)
        this.observer?.addOnGlobalLayoutListener(this.listener)
    }

    /**
     * Changing the tag sets lastHeight to 0, so the next layout pass measures a new baseline and
     * fires no callback.
     */
    fun updateTag(tag: Int?) {
        if (tag != this.tag) {
            //lastHeight置位
            listener?.lastHeight= 0
            this.tag = tag
        }
    }


    /**
     * Removes the listener from the ViewTreeObserver, while that observer is alive, and clears the
     * listener's references.
     */
    fun detach() {
        observer?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
        listener?.release()
        listener = null
        observer = null
    }
}
