/*
 * Sets a message's status to 11 and stores the given error code in localExtension, or clears it
 * when code is null.
 */
package app.message

import com.zendator.galnoto.im.beans.message.ShsMessage

object SendErrorMarker {
    fun markSendFailed(message: ShsMessage, code: Int? = null) {
        message.status = 11
        if (code != null) {
            message.localExtension.put("send_error_code", code)
        } else {
            message.localExtension.remove("send_error_code")
        }
    }
}
