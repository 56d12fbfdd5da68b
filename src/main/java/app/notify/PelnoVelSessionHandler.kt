package app.notify

import app.bridge2.ViewState
import app.text.LabeledText
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.lorroro.PelnoVelUnreadManager

/**
 * Scene-session handler of a blind-box detail page: while the page is visible, a received batch
 * of the box it shows is taken here and raises the page's table-chat unread flag instead of a
 * notification. HostBridgeRegistry registers one per page.
 */
class PelnoVelSessionHandler(private val host: ViewState) : LabeledText<List<ShsMessage>>() {

    /** The first message decides for the whole batch, as in the other session handlers. */
    override fun accepts(o: List<ShsMessage>): Boolean {
        val first = o.firstOrNull() ?: return false
        return host.isVisible() && host.isEnabled() && first.isPelnoVelScope &&
            first.pelnoVelId == host.currentPelnoVelId()
    }

    override fun matches(o: List<ShsMessage>): Boolean {
        if (!accepts(o)) return false
        PelnoVelUnreadManager.updateUnread(host.currentPelnoVelId(), true)
        return true
    }
}
