/*
 * Renders a chat bubble for a message that quotes another message, with a left layout for received
 * messages and a right layout for sent ones. The full refreshHolder finds the quote's text from
 * its subclass, shows the side that matches the message direction, fills in the quoted sender or a
 * pronoun, handles the revoked state and shows or hides the timestamp, then passes on to the base
 * class. The three-argument refreshHolder handles payload refreshes: it redraws only the send
 * status and receipt, or only the revoked state, without a full rebind. createHolder attaches
 * listeners to the views created by generateViewBinding, and the property overrides give the base
 * class the photo and name views.
 */
package com.zendator.galnoto.message.bubble.reply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLikePlace
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLocation
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyText
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.MessageUtils
import java.text.ParseException
import listener.SlowClickListener
import databinding.LinkInContentBinding
import databinding.LinkOutContentBinding
import databinding.ReceiptBinding
import databinding.ReplyTextBubbleBinding

/**
 * 包含引用内容的消息处理
 */
@StabilityInferred(parameters = 1)
class ReplyTextBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) :
    MessageReplyBubble<ReplyTextBubbleBinding>(context, messageBubbleProvider) {
    /**
     * Each of these returns null until a binding has been inflated, so the base class must be
     * ready to get null.
     */
    override fun getLinkInContentBinding(): LinkInContentBinding? {
        return binding?.linkInContent
    }

    override fun getLinkOutContentBinding(): LinkOutContentBinding? {
        return binding?.linkOutContent
    }

    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }


    /**
     * Passes attachToParent as false, so the inflated root is not added to the parent yet.
     */
    override fun generateViewBinding(parent: ViewGroup): ReplyTextBubbleBinding {
        return ReplyTextBubbleBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    /**
     * Full rebind, with results by case: a received message shows only the left container and a
     * sent message shows only the right one, with its send status and receipt refreshed.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Throws a ClassCastException if a message that is not a reply is sent to this bubble.
        message as ShsMessageReply
        // Location quotes get a bracketed label before their name or comment. For example, a
        // location reply named "Park" shows "[位置] Park". Reply types not listed here show an empty
        // string.
        val text = if (message is ShsMessageReplyText) {
            message.text//回复的内容
        } else if (message is ShsMessageReplyLocation) {
            "[" + "位置" + "] " + message.name
        } else if (message is ShsMessageReplyLikePlace) {
            "[" + "位置" + "] " + message.comment
        } else {
            ""
        }
        // Only a direct value of exactly 1 goes left. Every other value, not just 0, takes the
        // right-hand branch.
        if (message.direct == 1)//收到的消息
        {//左边
            binding?.leftContainer?.visibility = View.VISIBLE
            binding?.rightContainer?.visibility = View.GONE
            // The cast with as? means a missing key or a value that is not a Boolean counts as not
            // revoked. The revoked branch hides the quoted text and puts the notice in the name
            // view.
            if ((message.localExtension["message_local_revoke"] as? Boolean) == true) {//撤销
                binding?.tvLeftReplyText.gone()
                binding?.tvLeftReplyName?.text = "该消息已被撤回"
            } else {
                // A name is looked up only when the uid belongs to a known team member. Otherwise
                // a pronoun is built from the two genders.
                binding?.tvLeftReplyName?.text = if (message.uid != null && messageBubbleProvider.teamMember(
                        message.uid
                    ) != null
                ) {
                    val uid = getName(message.uid)
                    // A name that is not empty gets a full-width colon, so "Ann" becomes "Ann：".
                    // An empty name shows nothing at all.
                    if (uid.isNotEmpty()) {
                        "${uid}："
                    } else {
                        ""
                    }
                } else {
                    // The sender's value falls back to 1 when from is null. The left side passes
                    // mIsGetter 1 and the right side passes 0.
                    MessageUtils.repliedMessagePronoun(
                        mIsGetter = 1,
                        mOtherSex = message.from ?: 1,
                        oneSelfSex = getGender()
                    )
                }
                binding?.tvLeftReplyText.visible()
                binding?.tvLeftReplyText?.text = text

            }
            addLeftScaleAnimatorView(binding?.leftContent)
        } else {//我发出的消息
            binding?.leftContainer?.visibility = View.GONE
            binding?.rightContainer?.visibility = View.VISIBLE
            // Only the sent side shows the progress bar and the resend icon, because received
            // messages have no send status.
            showStatus(
                message.status,
                binding?.progressBar,
                binding?.ivResend
            )
            refreshReceipt(position, message)
            if ((message.localExtension["message_local_revoke"] as? Boolean) == true) {//撤销
                binding?.tvRightReplyText.gone()
                binding?.tvRightReplyName?.text = "该消息已被撤回"
            } else {
                binding?.tvRightReplyName?.text =
                    if (message.uid != null && messageBubbleProvider.teamMember(
                            message.uid
                        ) != null
                    ) {
                        val uid = getName(message.uid)
                        if (uid.isNotEmpty()) {
                            "${uid}："
                        } else {
                            ""
                        }
                    } else {
                        MessageUtils.repliedMessagePronoun(
                            mIsGetter = 0,
                            mOtherSex = message.from ?: 1,
                            oneSelfSex = getGender()
                        )
                    }
                binding?.tvRightReplyText.visible()
                binding?.tvRightReplyText?.text = text

            }
            addRightScaleAnimatorView(binding?.rightContent)
        }
        // The time shows only for messages whose uuid the provider lists. That keeps timestamps to
        // the selected messages and not every bubble.
        if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)//当前需要展示的时间消息
        ) {//需显示时间
            binding?.tvTime?.visibility = View.VISIBLE
            // If the creation time cannot be parsed, the time view is hidden and no partial text
            // is left in it.
            try {
                binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                binding?.tvTime?.visibility = View.GONE
            }
        } else {
            binding?.tvTime?.visibility = View.GONE
        }
        // Called last, after this class has set up every view it owns.
        super.refreshHolder(position, message)
    }

    /**
     * Wires the listeners that do not depend on message data. refreshHolder later only changes
     * text and visibility.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.leftContent, binding?.rightContent)
        setPhotoLongClickListener(binding?.ivPhoto)
        setContentLongClickListener(binding?.leftContent, binding?.rightContent)
        setResend(binding?.ivResend)
        //收到引用的消息昵称点击
        binding?.tvLeftReplyName?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(view: View) {
                view?.apply {
                    // All four reply views send the same "reply_click" event. The adapter position
                    // is read when the click happens, so it follows any moves in the list after
                    // binding.
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        view,
                        bubbleViewHolderWeakReference!!.get()?.adapterPosition!!,
                        null
                    )
                }
            }
        })
        //我发的引用的消息昵称点击
        binding?.tvRightReplyName?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(view: View) {
                view?.apply {
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        view,
                        bubbleViewHolderWeakReference!!.get()?.adapterPosition!!,
                        null
                    )
                }
            }
        })
        //收到引用的消息内容点击
        binding?.tvLeftReplyText?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(view: View) {
                view?.apply {
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        view,
                        bubbleViewHolderWeakReference!!.get()?.adapterPosition!!,
                        null
                    )
                }
            }
        })
        //我发的引用的消息内容点击
        binding?.tvRightReplyText?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(view: View) {
                view?.apply {
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        view,
                        bubbleViewHolderWeakReference!!.get()?.adapterPosition!!,
                        null
                    )
                }
            }
        })
        // The time, photo, progress bar and resend icon are given to the alpha animation. The
        // content views get scale animations in refreshHolder.
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto, binding?.progressBar, binding?.ivResend)
    }

    /**
     * Lets the base class fill in the sender name without knowing this layout.
     */
    override val tvName: TextView?
        get() {
        return binding?.tvName
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Handles a partial refresh picked by payload. Payloads not listed here go to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        when (status) {
            "refresh_status" -> {
                // Here, unlike the full rebind, only a direct value of exactly 0 refreshes the
                // status. Other values do nothing.
                if (message.direct == 0)//我发出的消息
                {
                    showStatus(
                        message.status,
                        binding?.progressBar,
                        binding?.ivResend
                    )
                    this.refreshReceipt(position, message)
                }
            }

            // Only changes the views to the revoked state. A quote that is not revoked is left as
            // it is, so this payload cannot bring back hidden text.
            REPLIED_MESSAGE_REVOKE_PAYLOAD -> {//引用的消息刷新
                if (message.direct == 1) {
                    if ((message.localExtension["message_local_revoke"] as? Boolean) == true) {
                        binding?.tvLeftReplyText.gone()
                        binding?.tvLeftReplyName?.text = "该消息已被撤回"
                    }
                } else {
                    if ((message.localExtension["message_local_revoke"] as? Boolean) == true) {
                        binding?.tvRightReplyText.gone()
                        binding?.tvRightReplyName?.text = "该消息已被撤回"
                    }
                }
            }

            else -> {
                super.refreshHolder(position, message, status)
            }
        }

    }

    companion object {
        /**
         * Payload key that callers pass so that only the revoked state of the quoted message is
         * refreshed.
         */
        const val REPLIED_MESSAGE_REVOKE_PAYLOAD = "replied_message_revoke_payload"
    }
}
