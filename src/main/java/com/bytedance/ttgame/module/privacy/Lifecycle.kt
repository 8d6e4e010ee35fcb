/*
 * Named "privacy", it registers with ModuleManager on init and logs on start.
 */
package com.bytedance.ttgame.module.privacy

import com.bytedance.ttgame.framework.module.spi.SubModuleLifecycle

class Lifecycle : SubModuleLifecycle("privacy")
