/*
 * Named "fileupload", it registers with ModuleManager on init and logs on start.
 */
package com.bytedance.ttgame.module.fileupload

import com.bytedance.ttgame.framework.module.spi.SubModuleLifecycle

class Lifecycle : SubModuleLifecycle("fileupload")
