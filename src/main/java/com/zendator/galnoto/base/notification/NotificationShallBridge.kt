/*
 * Declares one callback that receives a shall JSON string.
 */
package com.zendator.galnoto.base.notification

interface NotificationShallBridge {
    fun executeShallJson(shallJson: String)
}
