/*
 * Named "cdkey", it registers with ModuleManager on init and logs on start.
 */
package com.bytedance.ttgame.module.cdkey

import com.bytedance.ttgame.framework.module.spi.SubModuleLifecycle

class Lifecycle : SubModuleLifecycle("cdkey")
