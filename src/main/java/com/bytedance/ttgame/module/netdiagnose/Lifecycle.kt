/*
 * Named "netdiagnose", it registers with ModuleManager on init and logs on start.
 */
package com.bytedance.ttgame.module.netdiagnose

import com.bytedance.ttgame.framework.module.spi.SubModuleLifecycle

class Lifecycle : SubModuleLifecycle("netdiagnose")
