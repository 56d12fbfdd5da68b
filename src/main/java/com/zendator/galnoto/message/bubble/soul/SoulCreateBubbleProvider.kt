/*
 * Draws the soul-create notice bubble. For an incoming message it shows a card whose title and
 * tips use a pronoun picked by isShe(); for any other direction it shows the outgoing text.
 * createHolder must run before refreshHolder, because it binds the lateinit views and wires the
 * control text to report a SOUL_CREATE custom click with the holder's adapter position. The
 * timestamp appears only when the provider's showTimeMsgIdList contains the message uuid.
 */
package com.zendator.galnoto.message.bubble.soul

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble

import app.util.CollectionUtils

import java.text.ParseException

import listener.SlowClickListener

class SoulCreateBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {

    companion object {
        /**
         * This action key is passed to customClick so the receiving listener can tell that the tap
         * came from this bubble.
         */
        const val SOUL_CREATE = "soul_create"
    }

    override fun getLayoutId(): Int {
        return R.layout.message_soul_create_container
    }

    private lateinit var tvTime: TextView
    private lateinit var clIn: ConstraintLayout
    private lateinit var tvInTitle: AppCompatTextView
    private lateinit var tvOut: TextView
    private lateinit var tvSoulControl: TextView

    override fun refreshHolder(position: Int, message: ShsMessage) {
        val direct = message.direct
        // Only a direct value of 1 counts as incoming; every other value is drawn as outgoing.
        if (direct == 1) {
            // The same pronoun fills the format argument of both the tips string and the title
            // string.
            val s = if (isShe()) "她" else "他"
            tvOut.visibility = View.GONE
            clIn.visibility = View.VISIBLE
            tvSoulControl.text = GalnoToApplication.getInstance().getString(R.string.she_son_soul_tips, s)
            tvInTitle.text = GalnoToApplication.getInstance().getString(R.string.she_son_soul_title, s)
            //动画.
            addLeftScaleAnimatorView(clIn)
        } else {
            clIn.visibility = View.GONE
            tvOut.visibility = View.VISIBLE
        }
        // The id list is fetched twice. If the list is empty or lacks this uuid, the time is
        // hidden so a reused holder does not keep a stale one.
        if (!CollectionUtils.isEmpty(messageBubbleProvider.showTimeMsgIdList()) && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)
        ) {
            try {
                tvTime.visibility = View.VISIBLE
                tvTime.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else tvTime.visibility = View.GONE
    }

    /**
     * This bubble does nothing when it is refreshed with a status.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        clIn = root.findViewById(R.id.cl_container);
        tvInTitle = root.findViewById(R.id.tv_title)
        tvOut = root.findViewById(R.id.tv_out)
        tvSoulControl = root.findViewById(R.id.tv_control)
        // The holder is looked up through the weak reference when the click happens. If the
        // reference or the holder is gone, or no custom listener is set, the click does nothing.
        // The cast assumes the holder is a MessageAdapter.BubbleViewHolder.
        val slowClickListener = SlowClickListener { view ->
            bubbleViewHolderWeakReference?.apply {
                get()?.run {
                    onMessageCustomClickListener?.customClick(
                        SOUL_CREATE,
                        view!!,
                        (this as MessageAdapter.BubbleViewHolder).adapterPosition,
                        null
                    )
                }
            }
        }
        tvSoulControl.setOnClickListener(slowClickListener)

        // Only the time and the outgoing text get the fade animation; the incoming card instead
        // gets the scale animation in refreshHolder.
        addAlphaAnimatorView(tvTime, tvOut)
    }
}
