/*
 * Adds a receipt row to binding-based bubbles, shown only for the item at adapter position 0 whose
 * message passes MessageUtils.receiptTypeAndDirect. getLayoutRoot first inflates the subclass
 * binding, then takes the receipt binding from getReceiptBinding and wires its lock label to
 * report "message_receipt_lock". Which label shows depends on message.status and on the provider's
 * showReceiptSupper, showReceiptEnable and canceledSession flags. Subclasses must call through to
 * both refreshHolder overloads (CallSuper) to keep the row in step. Payload statuses CHANGE and
 * SHOW re-run the full refresh, while HIDE can only hide the row.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.MessageUtils
import databinding.ReceiptBinding

abstract class MessageReceiptBubble<T : ViewBinding>(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<T>(context, messageBubbleProvider) {

    /**
     * Null when the subclass supplies no receipt row, in which case every receipt update silently
     * does nothing.
     */
    private var receipt: ReceiptBinding? = null

    @CallSuper
    override fun refreshHolder(position: Int, message: ShsMessage) {
        refreshReceipt(position, message)
    }

    @CallSuper
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        when (status) {
            // CHANGE and SHOW both rebuild the row from current state; any other status string is
            // ignored.
            PAYLOAD_CHANGE, PAYLOAD_SHOW -> refreshReceipt(position, message)
            PAYLOAD_HIDE -> {
                // For any item other than the eligible one, HIDE hides the row unconditionally.
                if (position != 0 || !MessageUtils.receiptTypeAndDirect(message)) {
                    receipt?.let {
                        it.root?.gone()
                    }
                } else {
                    // For the eligible item, HIDE is ignored while either provider flag is true,
                    // so the row is hidden only when both are false.
                    if (messageBubbleProvider.showReceiptSupper()) {
                        return
                    }
                    if (messageBubbleProvider.showReceiptEnable()) {
                        return
                    }
                    receipt?.let {
                        it.root?.gone()
                    }
                }
            }
        }
    }

    fun refreshReceipt(position: Int, message: ShsMessage) {
        if (position == 0 && MessageUtils.receiptTypeAndDirect(message)) {
            // Status 10 hides the row for the eligible item regardless of the provider flags.
            if (message.status == 10) {
                receipt?.let {
                    it.root.gone()
                }
            } else {
                // Trace with both flags true: status 11 shows the read label, 20 shows delivered,
                // and any other status shows unread, each hiding the other three. With only this
                // flag true, the row is hidden if the session is canceled, otherwise the lock
                // label is shown.
                if (messageBubbleProvider.showReceiptSupper()) {
                    receipt?.let {
                        it.root.visible()
                    }
                    if (messageBubbleProvider.showReceiptEnable()) {
                        if (message.status == 11) {
                            receipt?.let { it.readText.visible() }
                            receipt?.let { it.readText.setDrawables() }
                            receipt?.let {
                                goneViews(
                                    it.deliveredText,
                                    it.unreadText,
                                    it.lockText
                                )
                            }
                        } else if (message.status == 20) {
                            receipt?.let { it.deliveredText.visible() }
                            receipt?.let { goneViews(it.lockText, it.unreadText, it.readText) }
                        } else {
                            receipt?.let { it.unreadText.visible() }
                            receipt?.let { goneViews(it.lockText, it.deliveredText, it.readText) }
                        }
                    } else {
                        if (messageBubbleProvider.canceledSession()) {
                            receipt?.let { it.root.gone() }
                        } else {
                            receipt?.let { it.lockText.visible() }
                            receipt?.let { goneViews(it.deliveredText, it.unreadText, it.readText) }
                        }
                    }
                } else {
                    // Without the first flag, only the read label is used. Status 11 shows it
                    // after calling setDrawables with no arguments, and any other status shows it
                    // with the lock drawable at the start.
                    if (messageBubbleProvider.showReceiptEnable()) {
                        receipt?.let { it.root?.visible() }
                        receipt?.let { it.readText?.visible() }

                        if (message.status == 11) {
                            receipt?.let { it.readText?.setDrawables() }
                        } else {
                            receipt?.let { it.readText?.setDrawables(R.drawable.msg_character_receipt_lock, 0, 0, 0) }
                        }
                        receipt?.let { goneViews(it.deliveredText, it.unreadText, it.lockText) }
                    } else {
                        receipt?.let { it.root?.gone() }
                    }
                }
            }
            // Called for the eligible item on every branch, including ones that hid the row;
            // receipt?.root passes null when no receipt row exists.
            addRightScaleAnimatorView(receipt?.root)
        } else {
            // Other positions hide the row, so a holder rebound away from position 0 does not keep
            // a stale receipt.
            receipt?.let { it.root?.gone() }
        }
    }

    override fun getLayoutRoot(parent: ViewGroup): View {
        val root = super.getLayoutRoot(parent)
        // Must follow super.getLayoutRoot, which sets binding, so getReceiptBinding runs only once
        // the subclass binding exists.
        receipt = this.getReceiptBinding()
        receipt?.let {
            it.lockText.setOnClickListener {
                // Inside this listener it is the clicked View, not the receipt binding; the
                // position falls back to 0 if the holder reference is unset or cleared.
                onMessageCustomClickListener?.customClick(
                    "message_receipt_lock",
                    it, bubbleViewHolderWeakReference?.get()?.adapterPosition ?: 0, null
                )
            }
        }
        return root
    }

    abstract fun getReceiptBinding(): ReceiptBinding?

    companion object {
        const val PAYLOAD_CHANGE: String = "message_receipt_bubble_payload_change"
        const val PAYLOAD_SHOW: String = "message_receipt_bubble_payload_show"
        const val PAYLOAD_HIDE: String = "message_receipt_bubble_payload_hide"
    }
}
