/*
 * Renders a story-tag invite chat bubble in one of two layouts chosen by message direction: a
 * received container with a tappable control, or a sent container with a title and description.
 * createHolder binds the views and installs the click handler. It must run before refreshHolder,
 * because reading a lateinit field first throws UninitializedPropertyAccessException.
 * refreshHolder fills a partner word into the strings, starts a left or right scale animation on
 * the visible container, and shows the timestamp only for messages the provider has marked for it.
 */
package com.zendator.galnoto.message.bubble

import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.adapter.MessageAdapter
import app.util.CollectionUtils
import listener.SlowClickListener
import java.text.ParseException

class StoryTagInviteBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {


    companion object {
        /**
         * Key passed to the custom click listener so the handler can tell a story-tag invite tap
         * from other bubble actions.
         */
        const val STORY_TAG_INVITE = "story_tag_invite"
    }

    private lateinit var tvTime: TextView

    private lateinit var clInviteReceive: ConstraintLayout
    private lateinit var ivReceiveTip: AppCompatImageView
    private lateinit var tvStoryTagControl: TextView
    private lateinit var tvReceiveTitle: TextView

    private lateinit var clInviteSent: ConstraintLayout
    private lateinit var ivSentTip: AppCompatImageView
    private lateinit var tvSentTitle: TextView
    private lateinit var tvSentDes: TextView

    override fun getLayoutId(): Int = R.layout.view_message_custom_story_tag_invite


    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Chooses one of two partner words from isShe(), and the same word fills the placeholder
        // in every string set below.
        val partner = if (isShe()) "她" else "他"
        // 1 = received message
        if (message.direct == 1) {
            // Both containers are set on every refresh, so refreshing with a message of the other
            // direction never leaves the previous container showing.
            visibleViews(clInviteReceive)
            goneViews(clInviteSent)
            tvStoryTagControl.text = GalnoToApplication.getInstance().getString(R.string.story_tag_receive_title, partner)
            addLeftScaleAnimatorView(clInviteReceive)

        } else {
            goneViews(clInviteReceive)
            visibleViews(clInviteSent)
            tvSentTitle.text =
                String.format(GalnoToApplication.getInstance().getString(R.string.story_tag_sent_title), partner)
            tvSentDes.text =
                String.format(GalnoToApplication.getInstance().getString(R.string.story_tag_sent_des), partner)
            addRightScaleAnimatorView(clInviteSent)
        }

        // The time row shows only when the provider's list is non-empty and contains this
        // message's uuid; otherwise it is hidden.
        if (!CollectionUtils.isEmpty(messageBubbleProvider.showTimeMsgIdList()) && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)
        ) {
            tvTime.visibility = View.VISIBLE
            try {
                tvTime.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }

    }


    /**
     * Status-only updates leave this bubble unchanged.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_msg_time)

        clInviteReceive = root.findViewById(R.id.cl_invite_receive)
        ivReceiveTip = root.findViewById(R.id.iv_receive_tip)
        tvStoryTagControl = root.findViewById(R.id.tv_story_tag_control)
        tvReceiveTitle = root.findViewById(R.id.tv_receive_title)

        clInviteSent = root.findViewById(R.id.cl_invite_sent)
        ivSentTip = root.findViewById(R.id.iv_sent_tip)
        tvSentTitle = root.findViewById(R.id.tv_sent_title)
        tvSentDes = root.findViewById(R.id.tv_sent_des)


        tvStoryTagControl.setOnClickListener(SlowClickListener {
            // Taps are reported only while the weak reference still holds a view holder. Its
            // adapterPosition tells the listener which message was tapped, and the last argument
            // is null here.
            if (bubbleViewHolderWeakReference != null && bubbleViewHolderWeakReference!!.get() != null) {
                onMessageCustomClickListener?.customClick(
                    STORY_TAG_INVITE,
                    it!!,
                    (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder)
                        .adapterPosition,
                    null
                )
            }
        })
        addAlphaAnimatorView(tvTime)
    }


}
