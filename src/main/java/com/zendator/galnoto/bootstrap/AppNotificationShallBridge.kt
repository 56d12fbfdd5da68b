/*
 * Hands shall JSON to the application's locationManager; when that manager is null, the string is
 * dropped.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.notification.NotificationShallBridge

class AppNotificationShallBridge : NotificationShallBridge {
    override fun executeShallJson(shallJson: String) {
        GalnoToApplication.getInstance().locationManager?.dispatch(shallJson)
    }
}
