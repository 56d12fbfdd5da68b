/*
 * Declares one callback supplying a start activity name, or null.
 */
package com.zendator.galnoto.base.notification

interface PushStartActivityBridge {
    fun getStartActivityName(): String?
}
