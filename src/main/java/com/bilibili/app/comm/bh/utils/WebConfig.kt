/*
 * Holds process-wide web hooks: a default delegate plus string and boolean lookups that simply
 * return the caller's default.
 */
package com.bilibili.app.comm.bh.utils

object WebConfig {
    var delegate = object : ConfigDelegate {}
        private set

    var config: (String, String) -> String = { _, default -> default }
        private set

    var ab: (String, Boolean) -> Boolean = { _, defaultValue -> defaultValue }
        private set
}
