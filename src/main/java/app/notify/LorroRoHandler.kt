package app.notify

import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.lorroro.PelnoVelUnreadManager
import com.zendator.galnoto.main.fragment.LorroRoFragment
import app.text.LabeledText
import java.lang.ref.WeakReference

/**
 * Scene-session handler of the blind-box list: while the list is visible, a received table-chat
 * batch of a box is taken here and marks that box unread (the run's unread set that shows the
 * discover tab's dot, and the box's table-chat flag) instead of a notification. LorroRoFragment
 * registers it while it is visible.
 */
class LorroRoHandler(fragment: LorroRoFragment) : LabeledText<List<ShsMessage>>() {

    private val fragmentRef = WeakReference(fragment)

    /** The first message decides for the whole batch, as in the other session handlers. */
    override fun accepts(o: List<ShsMessage>): Boolean {
        val first = o.firstOrNull() ?: return false
        val fragment = fragmentRef.get() ?: return false
        return fragment.isFragmentVisible() && first.isPelnoVelScope && !first.pelnoVelId.isNullOrEmpty()
    }

    override fun matches(o: List<ShsMessage>): Boolean {
        if (!accepts(o)) return false
        val pelnoVelId = o.first().pelnoVelId ?: return false
        AppSessionState.instance.actionRepo.updateReadState(listOf(pelnoVelId), emptyList())
        PelnoVelUnreadManager.updateUnread(pelnoVelId, true)
        return true
    }
}
