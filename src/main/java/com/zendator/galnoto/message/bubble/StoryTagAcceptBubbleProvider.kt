/*
 * Renders a story-tag accept bubble whose layout depends on message direction. A direct value of 1
 * shows the accept card with pronoun-filled control, title and description text; any other value
 * shows only the outgoing label. The time is shown only when the message uuid is in the provider's
 * show-time list. createHolder binds the lateinit views and must run before refreshHolder. It also
 * gives the control text a SlowClickListener that reports a STORY_TAG_ACCEPT custom click with the
 * holder's adapter position.
 */
package com.zendator.galnoto.message.bubble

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
import app.util.CollectionUtils
import java.text.ParseException
import listener.SlowClickListener

class StoryTagAcceptBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) : MessageBubble(context, messageBubbleProvider) {
    private lateinit var tvTime: TextView
    private lateinit var clAccept: ConstraintLayout
    private lateinit var tvAcceptTitle: AppCompatTextView
    private lateinit var tvAcceptDes: AppCompatTextView
    private lateinit var tvStoryTagOut: TextView
    private lateinit var tvStoryTagControl: TextView
    override fun getLayoutId(): Int {
        return R.layout.layout_msg_story_tag_accept
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Only exactly 1 takes this branch; every other direct value falls to the outgoing label.
        if (message.direct == 1) {
            // The same pronoun is inserted into all three format strings below.
            val hName = if (isShe()) "她" else "他"
            tvStoryTagOut.visibility = View.GONE
            clAccept.visibility = View.VISIBLE
            tvStoryTagControl.text =
                GalnoToApplication.instance().getString(R.string.str_story_tag_control_out, hName)
            tvAcceptTitle.text =
                GalnoToApplication.instance().getString(R.string.str_story_tag_title, hName)
            tvAcceptDes.text = GalnoToApplication.instance()
                .getString(R.string.str_story_tag_accept_des, hName)
            addLeftScaleAnimatorView(clAccept)
        } else {
            clAccept.visibility = View.GONE
            tvStoryTagOut.visibility = View.VISIBLE
        }
        // An empty list hides the time without searching it; otherwise the uuid must be present in
        // the list.
        if (!CollectionUtils.isEmpty(messageBubbleProvider.showTimeMsgIdList()) && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)
        ) {
            tvTime.visibility = View.VISIBLE
            // A ParseException while formatting createTime hides the time row instead of leaving
            // old or empty text.
            try {
                val s = DateUtils.getMessageTime(message.createTime)
                tvTime.text = s
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        clAccept = root.findViewById(R.id.cl_accept)
        tvAcceptTitle = root.findViewById(R.id.tv_accept_title)
        tvAcceptDes = root.findViewById(R.id.tv_accept_des)
        tvStoryTagOut = root.findViewById(R.id.tv_story_tag_out)
        tvStoryTagControl = root.findViewById(R.id.tv_story_tag_control)
        val clickListener = SlowClickListener {
            // The click is ignored when the weak reference is null or cleared, or when no custom
            // listener is set. The holder is cast to MessageAdapter.BubbleViewHolder to read its
            // adapterPosition.
            if (null != bubbleViewHolderWeakReference && null != bubbleViewHolderWeakReference!!.get()) {
                if (null != onMessageCustomClickListener) {
                    onMessageCustomClickListener!!.customClick(
                        STORY_TAG_ACCEPT,
                        it,
                        (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder).adapterPosition,
                        null
                    )
                }
            }
        }
        // Only the control text is clickable here; the accept card and the outgoing label get no
        // listener.
        tvStoryTagControl.setOnClickListener(clickListener)
        addAlphaAnimatorView(tvTime, tvStoryTagOut)
    }

    companion object {
        /**
         * Action key passed as the first argument of customClick for the control click.
         */
        const val STORY_TAG_ACCEPT = "story_tag_accept"
    }
}
