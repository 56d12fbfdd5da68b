package com.zendator.galnoto.im.beans.message

/**
 * Where an unread message should lead: the session it belongs to (its routing key, the sender as
 * fallback), the sender and the scene. Handed from the receive handlers to the session list.
 */
class ShsMessageUnreadRoute(
    val routingKey: String,
    val fromId: String,
    val sessionType: Int,
    val scene: Int,
) {
    companion object {
        @JvmStatic
        fun from(message: ShsMessage): ShsMessageUnreadRoute = ShsMessageUnreadRoute(
            message.routingKey().ifEmpty { message.fromId },
            message.fromId,
            message.sessionType,
            message.scene,
        )
    }
}
