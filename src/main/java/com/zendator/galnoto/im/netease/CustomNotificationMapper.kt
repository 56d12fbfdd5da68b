/*
 * Converts the IM SDK's CustomNotification to the app's PushMessage and back, copying each field
 * to a fixed counterpart. The session type becomes an integer code and returns through the same
 * table. Push data is copied only when there is alert text: apnsText in one direction, iconUrl in
 * the other. toShsNotification reads the push title out of the payload with
 * PushPayloadBuilder.getPushTitle. toCustomNotification writes the title back under "pushTitle"
 * when the payload lacks it.
 */
package com.zendator.galnoto.im.netease

import android.text.TextUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig
import app.push.PushMessage

object CustomNotificationMapper {
    fun toShsNotification(customNotification: CustomNotification): PushMessage {
        val channel = PushMessage()
        channel.channelId = customNotification.content
        channel.timestamp = customNotification.time
        channel.title = customNotification.fromAccount
        channel.channelName = customNotification.sessionId
        // The codes 0 to 3 are the same ones toCustomNotification decodes. Any other type becomes
        // -1, which decodes to SessionTypeEnum.None.
        channel.notifyId = when (customNotification.sessionType) {
            SessionTypeEnum.System -> 0
            SessionTypeEnum.P2P -> 1
            SessionTypeEnum.Team -> 2
            SessionTypeEnum.ChatRoom -> 3
            else -> -1
        }
        channel.isEnabled = customNotification.isSendToOnlineUserOnly
        channel.content = customNotification.env
        
        // Vibrate and sound are both set to true here, so the reverse mapping both enables push
        // and restores apnsText.
        if (!TextUtils.isEmpty(customNotification.apnsText)) {
            channel.iconUrl = customNotification.apnsText
            channel.extras = customNotification.pushPayload
            // This is null when the payload is null, has no "pushTitle" key, or holds a non-String
            // value there.
            channel.imageUrl = PushPayloadBuilder.getPushTitle(channel.extras)
            channel.isVibrate = true
            channel.isSound = true
        } else {
            channel.isVibrate = false
            channel.isSound = false
        }
        return channel
    }

    fun toCustomNotification(shsNotification: PushMessage): CustomNotification {
        val notification = CustomNotification()
        notification.content = shsNotification.channelId
        notification.sessionId = shsNotification.channelName
        notification.sessionType = when (shsNotification.notifyId) {
            0 -> SessionTypeEnum.System
            1 -> SessionTypeEnum.P2P
            2 -> SessionTypeEnum.Team
            3 -> SessionTypeEnum.ChatRoom
            else -> SessionTypeEnum.None
        }
        
        val config = CustomNotificationConfig()
        // enablePush follows isVibrate, and apnsText is restored only when isSound is true. A
        // blank iconUrl turns off both push and the unread count.
        if (!shsNotification.iconUrl.isNullOrBlank()) {
            config.enablePush = shsNotification.isVibrate
            if (shsNotification.isSound) {
                notification.apnsText = shsNotification.iconUrl
            }
        } else {
            config.enablePush = false
            config.enableUnreadCount = false
        }
        notification.config = config
        
        var extras = shsNotification.extras
        // An existing "pushTitle" entry is kept as it is. A title is added only when the entry is
        // absent and imageUrl is not blank.
        if (extras == null || !extras.containsKey("pushTitle")) {
            if (!shsNotification.imageUrl.isNullOrBlank()) {
                if (extras == null) {
                    extras = LinkedHashMap()
                }
                // Map.plus returns a new map, so the extras map held by the PushMessage is not
                // modified. For example, null extras with imageUrl "A" give {"pushTitle": "A"}.
                extras = extras!! + ("pushTitle" to shsNotification.imageUrl!!)
            }
        }
        notification.pushPayload = extras
        notification.isSendToOnlineUserOnly = shsNotification.isEnabled
        notification.env = shsNotification.content
        return notification
    }
}
