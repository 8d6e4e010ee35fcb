/*
 * Runs each task on the main thread by posting it to a Handler on the main looper, through one
 * lazily made shared instance.
 */
package com.bytedance.ttgame.framework.module.network

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class AppExecutors private constructor() {
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    fun mainThread(): Executor = mainThread

    companion object {
        private val INSTANCE by lazy { AppExecutors() }

        fun getInstance() = INSTANCE
    }
}
