/*
 * Base for listeners keyed by a unique id, optionally limited to one group.
 */
package com.zendator.galnoto.im.disband

import androidx.annotation.WorkerThread
import com.zendator.galnoto.im.beans.AlvaVoNotification

abstract class AlvaVoBypassListener(val unique: String, val groupKey: String? = null) {

    @WorkerThread
    abstract fun onAlvaVoNotificationReceived(notification: AlvaVoNotification)
}
