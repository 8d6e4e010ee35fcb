package com.bytedance.ttgame.rocketapi.account

/**
 * The signed-in user as the account module describes it to the bridge.
 */
interface BsdkUserInfoContext
