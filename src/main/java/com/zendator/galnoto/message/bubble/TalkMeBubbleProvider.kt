/*
 * Renders a talk-me message either as a one-line tip with a timestamp or as a card with title,
 * content and three buttons, chosen by the message's action field. createHolder looks up the
 * nullable view fields and wires each button to report a distinct action key, together with the
 * holder's adapter position, to the custom click listener. refreshHolder then fills in
 * gender-specific text. Because the fields are nullable and used with safe calls, a layout missing
 * any of these ids leaves that part untouched rather than failing.
 */
package com.zendator.galnoto.message.bubble

import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTalkMe
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.tools.ext.getString
import listener.SlowClickListener

class TalkMeBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubbleProvider,
) : MessageBubble(context, messageBubbleProvider) {

    /**
     * Action keys sent to onMessageCustomClickListener: ENTER from the enter text, CLOSE from the
     * close icon and CANCEL from the no text.
     */
    companion object {
        const val ENTER = "talk_me_enter"
        const val CLOSE = "talk_me_close"
        const val CANCEL = "talk_me_cancel"
    }

    private var tvTime: TextView? = null

    private var tvTip: TextView? = null

    /**
     * A ConstraintLayout Group, so toggling its visibility shows or hides all the card views it
     * references at once.
     */
    private var groupCard: Group? = null

    private var ivCardClose: ImageView? = null

    private var tvCardTitle: TextView? = null
    private var tvCardContent: TextView? = null

    private var tvCardNo: TextView? = null
    private var tvCardEnter: TextView? = null

    override fun getLayoutId(): Int = R.layout.view_message_talk_me

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Messages of any other type leave the views exactly as a previous refresh set them.
        if (message is ShsMessageTalkMe) {
            // The gender text derived from getGender() fills every placeholder in the tip and card
            // strings below.
            val userGender = getGender()
            val gender = StringUtils.getGenderText(userGender)
            // Only the action value "need" produces the tip form; any other value, including null,
            // shows the card.
            if (message.action == "need")  {
                goneViews(groupCard)
                visibleViews(tvTip)
                showMessageTime(tvTime, message.uuid, message.createTime)
                // The tip string depends on the isShe flag of the current account's own profile:
                // talk_me_tip takes the gender text twice and talk_me_tip_role takes it three
                // times.
                tvTip?.text = if(AccountRuntimeServices.getMyProfileStore().get().isShe) {
                    getString(R.string.talk_me_tip, gender, gender)
                } else {
                    getString(R.string.talk_me_tip_role, gender, gender, gender)
                }
            } else {
                goneViews(tvTip)
                // The card form also hides the time row, so a card never shows a timestamp.
                goneViews(tvTime)
                visibleViews(groupCard)
                tvCardTitle?.text = getString(R.string.talk_me_title, gender)
                tvCardContent?.text = getString(R.string.talk_me_content, gender)
            }
        }
    }

    /**
     * Status-only updates do not affect this bubble.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_msg_time)
        tvTip = root.findViewById(R.id.tv_tip)
        groupCard = root.findViewById(R.id.group_card)
        ivCardClose = root.findViewById(R.id.iv_card_close)
        tvCardTitle = root.findViewById(R.id.tv_card_title)
        tvCardContent = root.findViewById(R.id.tv_card_content)
        tvCardNo = root.findViewById(R.id.tv_card_no)
        tvCardEnter = root.findViewById(R.id.tv_card_enter)

        tvCardNo?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(view: View) {
                if (view != null) {
                    // Reads the position from the view holder held by the weak reference, so the
                    // listener can locate the message that owns this card.
                    onMessageCustomClickListener?.customClick(
                        CANCEL,
                        view,
                        (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder)
                            .adapterPosition,
                        null
                    )
                }
            }
        })

        ivCardClose?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(view: View) {
                if (view != null) {
                    onMessageCustomClickListener?.customClick(
                        CLOSE,
                        view,
                        (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder)
                            .adapterPosition,
                        null
                    )
                }
            }
        })

        tvCardEnter?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(view: View) {
                if (view != null) {
                    onMessageCustomClickListener?.customClick(
                        ENTER,
                        view,
                        (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder)
                            .adapterPosition,
                        null
                    )
                }
            }
        })

        // The alpha animation is attached to the whole root here, not only to the time row.
        addAlphaAnimatorView(root)
    }
}
