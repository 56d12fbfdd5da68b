/*
 * Pairs a revoked ShsMessage with an Int result code and an Int notification type, and the
 * companion constants give named values for those two fields.
 */
package com.zendator.galnoto.im.beans

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.im.beans.message.ShsMessage

class MessageRevokeNotification(
    val message: ShsMessage,
    val code: Int,
    val notificationType: Int

) : NotProguard {


    companion object {

        const val SUCCESS = 0
        const val FAIL = 1
        const val OFFLINE = 10
        const val TIME_OUT = 11


        /**
         * These notification-type values are a separate set from the result codes above, so 0 and
         * 1 mean different things in each field.
         */
        const val NOTIFICATION_TYPE_ONLINE = 0
        const val NOTIFICATION_TYPE_OFFLINE = 1
        const val NOTIFICATION_TYPE_ROMA = 2
    }
}
