/*
 * Base for notification receivers, identified by unique and optionally tied to one groupId.
 */
package app.alvavo

import com.zendator.galnoto.im.beans.AlvaVoNotification

/**
 * 解散群通知观察者
 */
abstract class AlvaVoObserver(val unique: String, val groupId: String? = null) {

    abstract fun onAlvaVo(notification: AlvaVoNotification)

}
