package com.zendator.galnoto.user.weltanex

/**
 * 仅当实验值为 `true` 时打开新版匹配偏好；`false` 或 `null` 均返回 `false`。
 *
 * 纯函数，无 Android 依赖。
 */
fun shouldOpenNewWeltaNex(experimentEnabled: Boolean?): Boolean =
    experimentEnabled == true
