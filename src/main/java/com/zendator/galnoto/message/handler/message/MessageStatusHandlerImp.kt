/*
 * Applies a status update for a single message to the presenter's message list. Outgoing messages
 * (direct 0) are matched through the "local_uuid" local extension or by list equality. The
 * presenter is then told to add, refresh, mark sent or update, depending on the status. Other
 * messages replace their list entry in place, and image messages trigger an image refresh. Both
 * methods always return false.
 */
package com.zendator.galnoto.message.handler.message

import androidx.annotation.WorkerThread
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAttach
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

class MessageStatusHandlerImp(messagePresenter : AbstractMessagePresenter) : DesignHandler<ShsMessage>() {

    private val weakReference : WeakReference<AbstractMessagePresenter> = WeakReference(messagePresenter)

    override fun dispatchRequest(t : ShsMessage) : Boolean {
        return false
    }

    @WorkerThread
    override fun handleRequest(t : ShsMessage) : Boolean {
        if (t is ShsMessageAttach) {
            Logger.d(
                "sim_status",
                "msg %s status %d attach %d message handle",
                t.sessionId,
                t.status,
                t.attachStatus
            )
        } else {
            Logger.d("sim_status", "msg %s status %d message handle", t.sessionId, t.status)
        }

        if (weakReference.get() == null) {
            return false
        }

        var index : Int = -1
        // For direct 0, the lookup by local_uuid runs first, so an entry can be found even when
        // the incoming object does not equal the listed one. A missing, non-string or empty uuid
        // falls back to indexOf(t).
        if (t.direct == 0) {
            var localUUID : String? = null
            localUUID = if (t.localExtension.containsKey("local_uuid")) {
                t.localExtension.get("local_uuid") as? String
            } else {
                null
            }

            var localMessage : ShsMessage? = null
            if (localUUID != null && localUUID.length != 0) {
                localMessage = weakReference.get()!!.model.getData().getMessage(localUUID)
            }

            if (localMessage != null) {
                index = weakReference.get()!!.model.getData()
                    .shsMessageList.indexOf(localMessage)
            } else {
                index = weakReference.get()!!.model.getData()
                    .shsMessageList.indexOf(t)
            }

            if (index < 0) {
                // A message not in the list only triggers postAddMessage, and only for status
                // 10. Other statuses are dropped.
                if (t.status == 10) {
                    weakReference.get()?.postAddMessage(t)
                }
            } else {
                // When both the incoming and the listed messages are attachments, the listed
                // attachStatus is copied onto t. The object later posted to the presenter
                // therefore keeps the attachStatus already in the list.
                if (t is ShsMessageAttach && weakReference.get()!!.model.getData()
                        .shsMessageList.get(index) is ShsMessageAttach
                ) {
                    if ((t as ShsMessageAttach).attachStatus != (weakReference.get()!!.model.getData()
                            .shsMessageList
                            .get(index) as ShsMessageAttach).attachStatus
                    ) {
                        (t as ShsMessageAttach).attachStatus =
                            (weakReference.get()!!.model.getData()
                                .shsMessageList
                                .get(index) as ShsMessageAttach).attachStatus
                    }
                }

                if (checkStatusCall(
                        weakReference.get()!!.model.getData().shsMessageList.get(
                            index
                        ), t
                    )
                ) {
                    // Status 12 posts a refresh, 11 a send success and 10 an update. Any other
                    // status that passes checkStatusCall posts nothing.
                    if (t.status == 12) {
                        weakReference.get()?.postRefreshMessage(t)
                    } else if (t.status == 11) {
                        weakReference.get()?.postSendSuccess(t)
                    } else if (t.status == 10) {
                        weakReference.get()?.postUpdateMessage(t)
                    }
                }
            }
        } else {
            index = weakReference.get()!!.model.getData()
                .shsMessageList.indexOf(t)
            if (index >= 0) {
                // The incoming object replaces the listed entry at the same index, so later
                // lookups and refreshes see the new instance.
                weakReference.get()!!.model.getData().shsMessageList.set(index, t)

                // contentType 1 relies on t being a ShsMessageImage, otherwise the cast throws
                // ClassCastException. The refresh is posted only when a thumb or image file is
                // set.
                if (t.contentType == 1) {
                    val shsMessageImage : ShsMessageImage = t as ShsMessageImage
                    if (shsMessageImage.thumbFile != null || shsMessageImage.imageFile != null) {
                        weakReference.get()?.postRefreshImage(index)
                    }
                }
            }
        }

        return false
    }

    /**
     * Reports a change when the statuses differ, or when both are 11 and their send_error_code
     * extensions differ, because && binds tighter than ||. For example, listed 11 with code 5
     * against incoming 11 with code 7 returns true, and the caller posts send success again.
     * Listed 10 against incoming 10 returns false.
     */
    private fun checkStatusCall(
        localMessage : ShsMessage,
        statusMessage : ShsMessage
    ) : Boolean {
        return localMessage.status != statusMessage.status || localMessage.status == 11 && localMessage.localExtension.get(
            "send_error_code"
        ) != statusMessage.localExtension.get("send_error_code")
    }
}
