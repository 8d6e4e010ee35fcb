/*
 * A callback that receives a possibly null result, either on success or on failure.
 */
package com.bytedance.ttgame.framework.module.callback

interface ICallback<T> {
    fun onSuccess(result: T?)

    fun onFailed(result: T?)
}
