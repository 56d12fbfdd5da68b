/*
 * Binds a chat reply bubble whose quoted content is an image, a video or a sticker, with left and
 * right copies of each view chosen by the message's direct value. generateViewBinding inflates the
 * layout, and the overridden accessors hand parts of that binding to the MessageReplyBubble base
 * class. createHolder wires click, long-click and resend listeners. refreshHolder(position,
 * message) then fills the whole bubble, while refreshHolder(position, message, status) applies
 * smaller updates keyed by a status string. Every view access goes through the nullable binding,
 * so an absent binding turns each update into a no-op.
 */
package com.zendator.galnoto.message.bubble.reply

import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import listener.SlowClickListener
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyImage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplySticker
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyVideo
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.getPixelSize
import com.zendator.galnoto.tools.ext.loadThirdRect
import java.text.ParseException
import databinding.LinkInContentBinding
import databinding.LinkOutContentBinding
import databinding.ReceiptBinding
import viewbinding.ReplyMediaBinding

class ReplyMediaBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) :
    MessageReplyBubble<ReplyMediaBinding>(context, messageBubbleProvider) {
    /**
     * Passing false for attachToRoot sizes the root against the parent's layout params without
     * adding it to the parent.
     */
    override fun generateViewBinding(parent: ViewGroup): ReplyMediaBinding {
        val inflater = LayoutInflater.from(context)
        return ReplyMediaBinding.inflate(inflater, parent, false)
    }

    /**
     * These accessors read the binding on each call, so they return null until a binding has been
     * generated.
     */
    override val tvName: TextView?
        get() {
        return binding?.nameText
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.photo
    }

    /**
     * The in and out link-content bindings are handed to the base class separately, matching the
     * left and right halves of the layout.
     */
    override fun getLinkInContentBinding(): LinkInContentBinding? {
        return binding?.linkInContentBinding
    }

    override fun getLinkOutContentBinding(): LinkOutContentBinding? {
        return binding?.linkOutContentBinding
    }

    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receiptBinding
    }

    /**
     * Handles a partial refresh keyed by status. Only the two keys below are handled here, and any
     * other key goes to the base class.
     */
    override fun refreshHolder(
        position: Int,
        message: ShsMessage,
        status: String
    ) {
        if ("refresh_status" == status) {
            // Progress, resend and receipt are refreshed only for messages with direct 0, the ones
            // drawn on the right side.
            if (message.direct == 0) {
                showStatus(message.status, binding?.progressBar, binding?.resend)
                refreshReceipt(position, message)
            }
        } else if ("replied_message_revoke_payload" == status) {//被回复的消息被撤回了
            // The revoke flag counts as true only when the extension value is the Boolean true. A
            // missing or non-Boolean value is read as false.
            val revoke = message.localExtension["message_local_revoke"]
            val isRevoke = (if (revoke is Boolean) revoke else false)
            if (message.direct == 1) {
                // When the flag is false, this partial refresh changes nothing, so the normal
                // layout stays as it was.
                if (isRevoke) {
                    goneViews(binding?.leftImage)
                    goneViews(binding?.leftPlayIcon)

                    // The as? cast yields null for any other LayoutParams type, and then the
                    // margin is left unchanged.
                    val layoutParams =
                        binding?.linkInContentBinding?.getRoot()?.layoutParams as? RelativeLayout.LayoutParams
                    layoutParams?.topMargin =
                        getPixelSize(R.dimen.chat_reply_revoke_text_margin_top).toInt()

                    binding?.leftReplyText?.text = "该消息已被撤回"
                }
            } else {
                if (isRevoke) {
                    goneViews(binding?.rightImage)
                    goneViews(binding?.rightPlayIcon)

                    val layoutParams =
                        binding?.linkOutContentBinding?.getRoot()?.layoutParams as? RelativeLayout.LayoutParams
                    layoutParams?.topMargin =
                        getPixelSize(R.dimen.chat_reply_revoke_text_margin_top).toInt()
                    binding?.rightReplyText?.text = "该消息已被撤回"
                }
            }
        } else {
            // Keys other than the two above, including an unknown key, are passed to the base
            // class unchanged.
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * Fully binds the bubble. Message direct 1 shows only the left layout, and any other value
     * shows only the right layout.
     */
    override fun refreshHolder(
        position: Int,
        message: ShsMessage
    ) {
        if (message.direct == 1) {
            binding?.leftLayout?.visibility = View.VISIBLE
            binding?.rightLayout?.visibility = View.GONE
            val revoke = message.localExtension["message_local_revoke"]
            val isRevoke = (if (revoke is Boolean) revoke else false)
            var from: Int
            // A revoked reply hides the preview image and play icon and shows a fixed
            // revoked-message notice with the revoke top margin.
            if (isRevoke) {
                goneViews(binding?.leftImage)
                goneViews(binding?.leftPlayIcon)

                val layoutParams =
                    binding?.linkInContentBinding?.getRoot()?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin =
                    getPixelSize(R.dimen.chat_reply_revoke_text_margin_top).toInt()

                binding?.leftReplyText?.text = "该消息已被撤回"
            } else {
                // The image is made visible again and the normal margin reapplied on every bind. A
                // recycled holder may still carry the hidden image and revoke margin left by an
                // earlier revoked message.
                visibleViews(binding?.leftImage)

                val layoutParams =
                    binding?.linkInContentBinding?.getRoot()?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin =
                    getPixelSize(R.dimen.chat_reply_normal_text_margin_top).toInt()

                if (message is ShsMessageReplyImage) {
                    // A null from falls back to 1. The value is used only for the pronoun text
                    // chosen further down.
                    from = message.from ?: 1
                    goneViews(binding?.leftPlayIcon)
                    binding?.leftImage?.loadThirdRect(
                        context,
                        message.url,
                        getPixelSize(R.dimen.reply_left_img_size).toInt(),
                        getPixelSize(R.dimen.reply_left_img_size).toInt()
                    )
                } else if (message is ShsMessageReplyVideo) {
                    from = message.from ?: 1
                    visibleViews(binding?.leftPlayIcon)
                    // Appends a vframe query parameter, with & if the URL already holds a ? and
                    // with ? otherwise. For example, v.mp4 becomes v.mp4?vframe, and v.mp4?t=1
                    // becomes v.mp4?t=1&vframe.
                    var url = message.url
                    url += if (url.contains("?")) {
                        "&vframe"
                    } else {
                        "?vframe"
                    }
                    binding?.leftImage?.loadThirdRect(
                        context,
                        url,
                        getPixelSize(R.dimen.reply_left_img_size).toInt(),
                        getPixelSize(R.dimen.reply_left_img_size).toInt()
                    )
                } else {
                    // Every reply that is neither image nor video is cast to a sticker reply, so
                    // this branch expects only these three message types.
                    from = (message as ShsMessageReplySticker).from ?: 1
                    goneViews(binding?.leftPlayIcon)
                    val stickerUrl: String = MessageUtils.getStickerUrl(message.stickerId)
                    binding?.leftImage?.loadThirdRect(
                        context,
                        stickerUrl,
                        getPixelSize(R.dimen.reply_left_img_size).toInt(),
                        getPixelSize(R.dimen.reply_left_img_size).toInt()
                    )
                }

                binding?.leftReplyText?.let {
                    // If the replied user's uid is known to messageBubbleProvider.teamMember, the
                    // text is that user's name followed by a full-width colon, or empty when the
                    // name is empty. Otherwise the text comes from
                    // MessageUtils.repliedMessagePronoun.
                    val uid: String? = (message as ShsMessageReply).uid
                    if (uid != null && messageBubbleProvider.teamMember(uid) != null) {
                        val name: String = getName(uid)
                        if (name.isNotEmpty()) {
                            it.text = "$name："
                        } else {
                            it.text = ""
                        }
                    } else {
                        // The first argument is 1 on the left side and 0 on the right side. It is
                        // paired with from and the gender returned by getGender.
                        val text: String = MessageUtils.repliedMessagePronoun(
                            1,
                            from,
                            getGender()
                        )
                        it.text = text
                    }
                }
            }
            // Registers the left content view with the base class's scale animation. It is
            // registered even when the reply is revoked.
            addLeftScaleAnimatorView(binding?.leftContent)
        } else {
            binding?.leftLayout?.visibility = View.GONE
            binding?.rightLayout?.visibility = View.VISIBLE
            // Sending status and read receipt are drawn only on the right side.
            showStatus(message.status, binding?.progressBar, binding?.resend)
            refreshReceipt(position, message)

            var from: Int
            val revoke = message.localExtension["message_local_revoke"]
            val isRevoke = (if (revoke is Boolean) revoke else false)
            if (isRevoke) {
                goneViews(binding?.rightImage)
                goneViews(binding?.rightPlayIcon)

                val layoutParams =
                    binding?.linkOutContentBinding?.getRoot()?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin =
                    getPixelSize(R.dimen.chat_reply_revoke_text_margin_top).toInt()
                binding?.rightReplyText?.text = "该消息已被撤回"
            } else {
                visibleViews(binding?.rightImage)

                val layoutParams =
                    binding?.linkOutContentBinding?.getRoot()?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin =
                    getPixelSize(R.dimen.chat_reply_normal_text_margin_top).toInt()
                if (message is ShsMessageReplyImage) {
                    from = message.from ?: 1
                    goneViews(binding?.rightPlayIcon)
                    // The right preview uses the same reply_left_img_size dimension for width and
                    // height as the left preview.
                    binding?.rightImage?.loadThirdRect(
                        context,
                        message.url,
                        getPixelSize(R.dimen.reply_left_img_size).toInt(),
                        getPixelSize(R.dimen.reply_left_img_size).toInt()
                    )
                } else if (message is ShsMessageReplyVideo) {
                    from = message.from ?: 1
                    visibleViews(binding?.rightPlayIcon)
                    var url = message.url
                    url += if (url.contains("?")) {
                        "&vframe"
                    } else {
                        "?vframe"
                    }
                    binding?.rightImage?.loadThirdRect(
                        context,
                        url,
                        getPixelSize(R.dimen.reply_left_img_size).toInt(),
                        getPixelSize(R.dimen.reply_left_img_size).toInt()
                    )
                } else {
                    from = (message as ShsMessageReplySticker).from ?: 1
                    goneViews(binding?.rightPlayIcon)
                    val stickerUrl: String = MessageUtils.getStickerUrl(message.stickerId)
                    binding?.rightImage?.loadThirdRect(
                        context,
                        stickerUrl,
                        getPixelSize(R.dimen.reply_left_img_size).toInt(),
                        getPixelSize(R.dimen.reply_left_img_size).toInt()
                    )
                }
                binding?.rightReplyText?.let {
                    // Same name-or-pronoun rule as the left side, with 0 as the first pronoun
                    // argument.
                    val uid: String? = (message as ShsMessageReply).uid
                    if (uid != null && messageBubbleProvider.teamMember(uid) != null) {
                        val name: String = getName(uid)
                        if (name.isNotEmpty()) {
                            it.text = "$name："
                        } else {
                            it.text = ""
                        }
                    } else {
                        val text: String = MessageUtils.repliedMessagePronoun(
                            0,
                            from,
                            getGender()
                        )
                        it.text = text
                    }
                }
            }
            // Registers the right content view with the base class's scale animation, mirroring
            // the left side.
            addRightScaleAnimatorView(binding?.rightContent)
        }
        // The timestamp is shown only when the provider's list is non-empty and contains this
        // message's uuid. A null or empty list hides it.
        if (!messageBubbleProvider.showTimeMsgIdList()
                .isNullOrEmpty() && messageBubbleProvider.showTimeMsgIdList()
                .contains(message.uuid)
        ) {
            binding?.timeText?.visibility = View.VISIBLE
            try {
                binding?.timeText?.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                binding?.timeText?.visibility = View.GONE
            }
        } else {
            binding?.timeText?.visibility = View.GONE
        }

        // The base class binds after this method, so anything it sets on shared views such as the
        // photo or receipt is what stays on screen.
        super.refreshHolder(position, message)
    }

    /**
     * Runs once per holder to attach listeners. Each listener reads the binding when it is called,
     * so it works with whatever data was bound last.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.photo)
        setContentClickListener(binding?.leftContent, binding?.rightContent)

        setPhotoLongClickListener(binding?.photo)
        setContentLongClickListener(binding?.leftContent, binding?.rightContent)

        setResend(binding?.resend)

        // Tapping the reply text or preview image on either side sends the same reply_click event.
        // The event carries the holder's adapter position as it is at tap time, through the weak
        // reference. The !! calls throw if that reference or the holder it points to is gone at
        // tap time.
        binding?.leftReplyText?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (v != null) {
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })

        // Right-side copy of the reply-text tap handler, sending the same reply_click event.
        binding?.rightReplyText?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (v != null) {
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })

        // Tapping the left preview image sends the same reply_click event as the reply text.
        binding?.leftImage?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (v != null) {
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })

        // Tapping the right preview image sends the same reply_click event, so all four tap
        // targets act the same way.
        binding?.rightImage?.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                if (v != null) {
                    onMessageCustomClickListener?.customClick(
                        "reply_click",
                        v,
                        bubbleViewHolderWeakReference!!.get()!!.adapterPosition,
                        null
                    )
                }
            }
        })

        // The time label, avatar, progress bar and resend button are registered for the base
        // class's alpha animation. The content views are instead registered for scale animation on
        // each bind.
        addAlphaAnimatorView(
            binding?.timeText,
            binding?.photo,
            binding?.progressBar,
            binding?.resend
        )
    }

}
