package com.zendator.library.notification.badge

import android.content.Context

/**
 * 显示角标
 */
abstract class AbsBadgeNumber constructor(
    val context: Context,
    val launcherClassName: String
) {

    /**
     * 角标回调到这里
     * @param number   角标标记（未读消息数）
     */
    abstract fun showBadge(number: Int)

}
