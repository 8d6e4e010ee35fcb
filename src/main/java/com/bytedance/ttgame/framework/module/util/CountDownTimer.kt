package com.bytedance.ttgame.framework.module.util

/**
 * Android's count-down timer: ticks and the finish run on the looper of the thread that made it.
 */
abstract class CountDownTimer(millisInFuture: Long, countDownInterval: Long) :
    android.os.CountDownTimer(millisInFuture, countDownInterval)
