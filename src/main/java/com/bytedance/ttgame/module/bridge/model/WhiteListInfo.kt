/*
 * The Gson model of the whitelist response: a code, a message, and a list of strings.
 */
package com.bytedance.ttgame.module.bridge.model

class WhiteListInfo {
    var code = 0
    var message: String? = null
    var data: Data? = null

    class Data {
        var whiteList: List<String>? = null
    }
}
