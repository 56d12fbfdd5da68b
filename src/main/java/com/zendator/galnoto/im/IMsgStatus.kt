/*
 * Status-change callback, overloaded for both the app's ShsMessage and the NetEase SDK's
 * IMMessage.
 */
package com.zendator.galnoto.im

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.netease.nimlib.sdk.msg.model.IMMessage

interface IMsgStatus {
    fun msgStatusChange(message: ShsMessage)
    fun msgStatusChange(message: IMMessage)
}
