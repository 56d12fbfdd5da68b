/*
 * Applies status changes of single messages to the list in the presenter's MessageModel, then asks
 * the presenter to redraw. matches casts its input to ShsMessage and runs handleStatus. For direct
 * 0, the message is found by its local_uuid extension or by equality, then either added or
 * compared with the listed copy, and routed by status. For any other direct value, the listed
 * entry is replaced in place, and images get a refresh. The presenter is weakly held, so once it
 * is collected each call only logs and returns false.
 */
package message.handler

import app.log.AppLog
import app.text.LabeledText
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAttach
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

class MessageStatusHandler(messagePresenter: AbstractMessagePresenter) : LabeledText<Any>() {

    override fun accepts(t: Any) = canHandleStatus(t as ShsMessage)

    override fun matches(t: Any) = handleStatus(t as ShsMessage)

    private val presenterRef = WeakReference(messagePresenter)

    /**
     * True when the status differs, or when the old status is 11 and send_error_code differs. For
     * example, old 11 with code A and new 11 with code B gives true, so postSendSuccess runs
     * again.
     */
    private fun statusChanged(old: ShsMessage, new: ShsMessage) =
        old.status != new.status
                || (
                old.status == 11
                        && old.localExtension["send_error_code"] != new.localExtension["send_error_code"]
                )

    fun canHandleStatus(message: ShsMessage) = false

    /**
     * 将消息状态的变化同步到会话的消息列表
     */
    fun handleStatus(message: ShsMessage): Boolean {
        if (message is ShsMessageAttach) {
            AppLog.debugFormat(
                "sim_status",
                "msg %s status %d attach %d message handle",
                message.sessionId,
                message.status,
                message.attachStatus
            )
        } else {
            AppLog.debugFormat(
                "sim_status",
                "msg %s status %d message handle",
                message.sessionId,
                message.status
            )
        }
        val presenter = presenterRef.get() ?: return false
        val messages = (presenter.model as MessageModel).data.shsMessageList
        if (message.direct == 0) {
            // Only a String value counts; a missing key or a non-String value gives null, and the
            // empty check below treats "" like null.
            val localUuid = if (message.localExtension.containsKey("local_uuid")) message.localExtension["local_uuid"] as? String else null
            val oldMessage =
                if (localUuid?.isNotEmpty() == true) (presenter.model as MessageModel).data.getMessage(
                    localUuid
                ) else null
            // Prefers the position of the copy found by local_uuid, otherwise relies on ShsMessage
            // equality; indexOf gives -1 when nothing matches.
            var pos = if (oldMessage != null) messages.indexOf(oldMessage) else messages.indexOf(message)
            if (pos < 0) {
                // An unlisted message is added only with status 10; any other status for it is
                // dropped.
                if (message.status == 10) {
                    presenter.postAddMessage(message)
                }
            } else {
                if (message is ShsMessageAttach) {
                    val oldAttachMsg = messages[pos] as? ShsMessageAttach
                    // The incoming message takes the listed copy's attachStatus, so the listed
                    // attach state wins.
                    if (oldAttachMsg != null && message.attachStatus != oldAttachMsg.attachStatus) {
                        message.attachStatus = oldAttachMsg.attachStatus
                    }
                }
                // The list entry is not replaced on this path; the post calls receive the incoming
                // message.
                val old = messages[pos]
                if (statusChanged(old, message)) {
                    // A changed status other than 10, 11 or 12 causes no post.
                    if (message.status == 12) {
                        presenter.postRefreshMessage(message)
                    } else if (message.status == 11) {
                        presenter.postSendSuccess(message)
                    } else if (message.status == 10) {
                        presenter.postUpdateMessage(message)
                    }
                }
            }
        } else {
            val pos = messages.indexOf(message)
            if (pos >= 0) {
                // The newly received object replaces the listed one at the same position.
                messages[pos] = message
                when (message.contentType) {
                    1 -> {
                        // contentType 1 is cast to ShsMessageImage; a refresh is posted only when
                        // a thumbnail or full image file is set.
                        if ((message as ShsMessageImage).thumbFile != null || message.imageFile != null) {
                            presenter.postRefreshImage(pos)
                        }
                    }
                    else -> {}
                }
            }
        }
        // Every path returns false.
        return false
    }
}
