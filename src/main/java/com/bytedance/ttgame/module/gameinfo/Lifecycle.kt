/*
 * Named "gameinfo", it registers with ModuleManager on init and logs on start.
 */
package com.bytedance.ttgame.module.gameinfo

import com.bytedance.ttgame.framework.module.spi.SubModuleLifecycle

class Lifecycle : SubModuleLifecycle("gameinfo")
