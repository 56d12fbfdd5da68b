/*
 * Adds a status strip to card bubbles and decides which of its four texts is visible. The strip is
 * held in a StatsTextBinding that subclasses supply, and createItemView builds it once. Both
 * bindMessage and the show/change status payloads run updateBubbleState. The strip can only appear
 * on the row at position 0 when ChatHelper.isIncomingShowable accepts the message; every other row
 * hides it.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.StatsTextBinding
import app.view3.goneAll
import app.view3.gone
import app.view3.setDrawables
import app.view3.visible
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.ChatHelper

abstract class ReceiptBubble<VB : ViewBinding>(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : CardBubbleHolder<VB>(context, messageBubbleProvider) {

    /**
     * Null until createItemView runs, or permanently if createBinding returns null. All uses are
     * null-safe, so in that case no strip shows.
     */
    private var receiptBinding: StatsTextBinding? = null

    override fun bindMessage(position: Int, message: ShsMessage) {
        updateBubbleState(position, message)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, payload: String) {
        when (payload) {
            "message_receipt_bubble_payload_show",
            "message_receipt_bubble_payload_change" -> {
                updateBubbleState(position, message)
            }
            "message_receipt_bubble_payload_hide" -> {
                // Hides the strip only where updateBubbleState would not show it. At position 0,
                // with a showable message and either provider flag on, a hide payload leaves it as
                // is.
                if (position != 0 || !ChatHelper.isIncomingShowable(message) || (!bubbleProvider.isPelnoVelOpen && !bubbleProvider.isPhotoVisible)) {
                    receiptBinding?.root?.gone()
                }
            }
        }
    }

    override fun createItemView(parent: ViewGroup): View {
        val view = super.createItemView(parent)
        receiptBinding = createBinding()
        // Taps on text1 report a "message_receipt_lock" action through onReceiptLockClick.
        receiptBinding?.text1?.setOnClickListener { onReceiptLockClick(it) }
        return view
    }

    abstract fun createBinding(): StatsTextBinding?

    fun updateBubbleState(position: Int, message: ShsMessage) {
        if (position == 0 && ChatHelper.isIncomingShowable(message)) {
            if (message.status == 10) {
                receiptBinding?.root?.gone()
            } else {
                if (bubbleProvider.isPelnoVelOpen) {
                    receiptBinding?.root?.visible()
                    if (bubbleProvider.isPhotoVisible) {
                        if (message.status == 11) {
                            receiptBinding?.text3?.visible()
                            receiptBinding?.text3?.setDrawables()
                            goneAll(receiptBinding?.text2, receiptBinding?.text4, receiptBinding?.text1)
                        } else if (message.status == 20) {
                            receiptBinding?.text2?.visible()
                            goneAll(receiptBinding?.text1, receiptBinding?.text4, receiptBinding?.text3)
                        } else {
                            receiptBinding?.text4?.visible()
                            goneAll(receiptBinding?.text1, receiptBinding?.text2, receiptBinding?.text3)
                        }
                    } else {
                        // With isPelnoVelOpen on but isPhotoVisible off, selection mode hides the
                        // whole strip; otherwise text1 is the only text shown.
                        if (bubbleProvider.isMessageSelectable) {
                            receiptBinding?.root?.gone()
                        } else {
                            receiptBinding?.text1?.visible()
                            goneAll(receiptBinding?.text2, receiptBinding?.text4, receiptBinding?.text3)
                        }
                    }
                } else {
                    if (bubbleProvider.isPhotoVisible) {
                        receiptBinding?.root?.visible()
                        receiptBinding?.text3?.visible()
                        // Here text3 shows for every status except 10. Status 11 calls
                        // setDrawables with no arguments, while other statuses pass
                        // say_ic_bubble_audio_voice4 as the first drawable.
                        if (message.status == 11) {
                            receiptBinding?.text3?.setDrawables()
                        } else {
                            receiptBinding?.text3?.setDrawables(R.drawable.say_ic_bubble_audio_voice4, 0, 0, 0)
                        }
                        goneAll(receiptBinding?.text2, receiptBinding?.text4, receiptBinding?.text1)
                    } else {
                        receiptBinding?.root?.gone()
                    }
                }
            }
            // Runs for every position-0 showable row, including those where the strip was just
            // hidden.
            trackResendViews(receiptBinding?.root)
        } else {
            receiptBinding?.root?.gone()
        }
    }

    private fun onReceiptLockClick(view: View) {
        // A cleared holder reference reports position 0 instead of skipping the action, unlike the
        // face-detect listener, which returns early.
        eventListener?.onItemAction("message_receipt_lock", view, viewHolder?.get()?.adapterPosition ?: 0, null)
    }

    companion object
}
