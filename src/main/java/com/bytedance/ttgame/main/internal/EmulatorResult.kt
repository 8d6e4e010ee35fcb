package com.bytedance.ttgame.main.internal

/**
 * What the emulator check found; reason names the Build field that decided it, "" for none.
 */
class EmulatorResult(val isEmulator: Boolean, val reason: String)
