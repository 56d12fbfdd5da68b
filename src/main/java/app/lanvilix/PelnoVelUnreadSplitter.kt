package app.lanvilix

import com.zendator.galnoto.lorroro.PelnoVelUnreadManager
import com.zendator.galnoto.lorroro.model.response.PelnoVelListResponse

/**
 * Hands the table chat unread flags of a loaded blind box list to PelnoVelUnreadManager, one
 * update a box, so the other pages that show those boxes follow.
 */
object PelnoVelUnreadSplitter {
    fun dispatchUnread(response: PelnoVelListResponse) {
        (response.signedList + response.unsignedList).forEach { card ->
            if (card.pelnoVelId.isNotEmpty()) {
                PelnoVelUnreadManager.updateUnread(card.pelnoVelId, card.tableChatUnread)
            }
        }
    }
}
