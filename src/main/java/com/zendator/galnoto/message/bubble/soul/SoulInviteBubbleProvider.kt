/*
 * Renders a chat bubble for an invite message. It shows either an incoming or an outgoing
 * container, chosen by the message direction, and fills the titles with a gendered pronoun.
 * createHolder binds the views from the layout named by getLayoutId and wires the click on the
 * control text. refreshHolder must run after it, since it writes to those lateinit views. Taps on
 * that text reach the shared custom-click listener, tagged with SOUL_INVITE and the holder's
 * adapter position, and the timestamp shows only when the provider lists the message's uuid.
 */
package com.zendator.galnoto.message.bubble.soul

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.ext.getString
import java.text.ParseException
import listener.SlowClickListener

class SoulInviteBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {

    companion object {
        /**
         * Tag passed as the first argument of customClick so the shared listener can tell a tap on
         * this bubble apart from other custom clicks.
         */
        const val SOUL_INVITE: String = "soul_invite"
    }

    private lateinit var tvTime: TextView
    private lateinit var clInviteIn: ConstraintLayout
    private lateinit var clInviteOut: ConstraintLayout
    private lateinit var tvInTitle: TextView
    private lateinit var tvSoulControl: TextView
    private lateinit var tvOutTitle: TextView
    private lateinit var tvOutDes: TextView
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Picks the female pronoun when isShe() is true and the male one otherwise; the value
        // fills the placeholder in both the incoming and the outgoing title strings.
        var gender = if (isShe()) {
            "她"
        } else {
            "他"
        };
        // A direct value of 1 selects the incoming container; any other value, including 0, takes
        // the outgoing branch, and exactly one container is left visible either way.
        if (message.direct == 1) {
            clInviteIn.visible()
            clInviteOut.gone()
            tvInTitle.text = String.format(GalnoToApplication.getInstance().getString(R.string.message_we_met_title), gender)
            tvSoulControl.text = GalnoToApplication.getInstance().getString(R.string.message_unemotional_control_check, gender)
            addLeftScaleAnimatorView(clInviteIn)
        } else {
            clInviteIn.gone()
            clInviteOut.visible()
            tvOutTitle.text = String.format(GalnoToApplication.getInstance().getString(R.string.message_we_met_out_title), gender)
            tvOutDes.text = getString(R.string.message_we_met_out_des)
            addRightScaleAnimatorView(clInviteOut)
        }
        //是否展示时间
        if (!messageBubbleProvider.showTimeMsgIdList().isEmpty() && messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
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

    private fun handleInviteClick(view: View?) {
        // The weak reference, its referent and the listener are all checked first, so a collected
        // holder or an unset listener turns the tap into a no-op.
        if (null != bubbleViewHolderWeakReference &&
            bubbleViewHolderWeakReference!!.get() != null &&
                onMessageCustomClickListener != null) {
            onMessageCustomClickListener!!.customClick(SOUL_INVITE, view!!, (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder).adapterPosition, null)
        }
    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById<TextView>(R.id.tv_we_met_time)
        clInviteIn = root.findViewById<ConstraintLayout>(R.id.cl_invite_in)
        tvSoulControl = root.findViewById<TextView>(R.id.tv_emotional_control_check)
        tvInTitle = root.findViewById<TextView>(R.id.tv_invite_in_title)
        clInviteOut = root.findViewById<ConstraintLayout>(R.id.cl_invite_out)
        tvOutTitle = root.findViewById<TextView>(R.id.tv_invite_out_title)
        tvOutDes = root.findViewById<TextView>(R.id.tv_invite_out_des)
        // Only the control text in the incoming container is clickable, and its tap is routed
        // through handleInviteClick.
        tvSoulControl.setOnClickListener(SlowClickListener {
            handleInviteClick(it)
        })

        // Only the time view gets the alpha animation here; the containers get their scale
        // animation in refreshHolder, on the side matching the direction.
        addAlphaAnimatorView(tvTime);
    }

    override fun getLayoutId(): Int {
        return R.layout.bubble_soul_invite
    }
}
