/*
 * Converts NIM CustomNotification objects to and from the app's ShsNotification, mapping session
 * types to the integers 0 to 3 in both directions and moving push settings between the SDK's apns
 * text, config and payload and the bean's push flags and fields.
 */
package com.zendator.galnoto.im.netease

import com.zendator.core.im.notification.ShsNotification
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig

object NimNotificationConverter {

    /**
     * Push counts as on only when the SDK notification has apns text; then the text, the payload
     * and a title read from the payload's pushTitle key are copied. Without apns text both flags
     * are false, and pushContent, payload and pushTitle keep the bean's defaults.
     */
    fun toShsNotification(customNotification: CustomNotification): ShsNotification {

        val notification = ShsNotification().apply {
            content = customNotification.content
            createTime = customNotification.time
            fromId = customNotification.fromAccount
            sessionId = customNotification.sessionId
            // Unknown session types become -1, which toThirdNotification turns into
            // SessionTypeEnum.None.
            notificationType = when(customNotification.sessionType) {
                SessionTypeEnum.System -> 0
                SessionTypeEnum.P2P -> 1
                SessionTypeEnum.Team -> 2
                SessionTypeEnum.ChatRoom -> 3
                else -> -1
            }
            isSendToOnlineUserOnly = customNotification.isSendToOnlineUserOnly
            env = customNotification.env
        }

        if (customNotification.apnsText.isNullOrEmpty()) {
            notification.apply {
                isEnablePush = false
                isEnableNotification = false
            }
        } else {
            notification.apply {
                pushContent = customNotification.apnsText
                payload = customNotification.pushPayload
                pushTitle = NimPushPayload.getPushTitleFromPayload(notification.payload)
                isEnablePush = true
                isEnableNotification = true
            }
        }

        return notification
    }

    fun toThirdNotification(shsNotification: ShsNotification): CustomNotification {

        val customNotification = CustomNotification().apply {
            setContent(shsNotification.content)
            setSessionId(shsNotification.sessionId)
            setSessionType(when(shsNotification.notificationType) {
                0 -> SessionTypeEnum.System
                1 -> SessionTypeEnum.P2P
                2 -> SessionTypeEnum.Team
                3 -> SessionTypeEnum.ChatRoom
                else -> SessionTypeEnum.None
            })
        }

        customNotification.setConfig( CustomNotificationConfig().apply {
            // A blank pushContent turns off push and the unread count whatever the bean's flags
            // say; otherwise enablePush follows isEnablePush, and apns text is set only when
            // isEnableNotification is true.
            if (shsNotification.pushContent.isNullOrBlank()) {
                enablePush = false
                enableUnreadCount = false
            } else {
                enablePush = shsNotification.isEnablePush
                if (shsNotification.isEnableNotification) {
                    customNotification.setApnsText(shsNotification.pushContent)
                }
            }
        })
        // Adds the push title to the payload unless it is already there
        val payload = if (shsNotification.payload?.containsKey("pushTitle") == true
            || shsNotification.pushTitle.isNullOrBlank()) {
            shsNotification.payload
        } else {
            (shsNotification.payload ?: emptyMap()) + ("pushTitle" to shsNotification.pushTitle!!)
        }
        // The payload is null when the bean has none and there is no title to add. When a title is
        // added, the plus operator builds a new map, leaving the bean's map unchanged.
        customNotification.setPushPayload(payload)
        customNotification.setSendToOnlineUserOnly(shsNotification.isSendToOnlineUserOnly)
        customNotification.setEnv(shsNotification.env)
        return customNotification
    }


}
