/*
 * Callback contract that receives NetEase CustomNotification objects one at a time.
 */
package com.zendator.galnoto.im

import com.netease.nimlib.sdk.msg.model.CustomNotification

interface INotificationReceive {
    fun receiveNotification(customNotification: CustomNotification)
}
