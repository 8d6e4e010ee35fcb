/*
 * A service that starts loading the cloud settings and returns nothing.
 */
package com.bytedance.ttgame.module.cloud.api

interface ICloudService {
    fun loadCloudInfo()
}
