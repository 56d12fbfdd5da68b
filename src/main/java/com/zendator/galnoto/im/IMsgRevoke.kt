/*
 * Contract that takes a session id and the app-level ShsMessage being revoked.
 */
package com.zendator.galnoto.im

import com.zendator.galnoto.im.beans.message.ShsMessage

interface IMsgRevoke {
    fun revokeMessage(sid: String, message: ShsMessage)
}
