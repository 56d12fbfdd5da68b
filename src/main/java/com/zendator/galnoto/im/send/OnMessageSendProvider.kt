package com.zendator.galnoto.im.send

import com.zendator.galnoto.im.ShsMessageBuildFactory

/**
 * Sends a built message in place of the dispatcher's own path; true when it was sent.
 */
interface OnMessageSendProvider {
    fun sendMessage(message: ShsMessageBuildFactory.ShsMessageBuilder): Boolean
}
