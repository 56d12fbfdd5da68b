/*
 * Binds one chat bubble for a user image comment, choosing the self-side views when the message's
 * direct is 1 and the other-side views otherwise. The adapter first calls createHolder once to
 * wire the click, long-click, resend and alpha-animation views, and then calls refreshHolder for
 * each bind. A full refresh sets visibility, image, prompt, comment and time, and a status refresh
 * changes only the send status or the deleted-photo look. The app-wide userPhotoDeletedList, keyed
 * by MessageUtils.messageUnique, is the state shared between binds, so a photo once marked deleted
 * stays shown as deleted after the view is recycled.
 */
package com.zendator.galnoto.message.bubble.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.MessageUtils
import databinding.ReceiptBinding
import databinding.UserImageCommentBubbleBinding
import java.text.ParseException

class UserImageCommentBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
        MessageReceiptBubble<UserImageCommentBubbleBinding>(context, messageBubbleProvider) {

    /**
     * attachToRoot is false, so the inflated root is handed back without being added to parent.
     */
    override fun generateViewBinding(parent: ViewGroup): UserImageCommentBubbleBinding {
        return UserImageCommentBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Runs once per holder, before any refreshHolder call; the listeners are set here and are not
     * set again on each bind.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.ivSelf, binding?.ivOther)
        setPhotoLongClickListener(binding?.ivPhoto)
        longClick()
        setResend(binding?.ivResend)
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto, binding?.pbWaiting, binding?.ivResend)
    }

    /**
     * One listener serves both sides, and each view is matched by identity against the binding's
     * views.
     */
    private fun longClick() {
        val longClickListener = View.OnLongClickListener {
            // The holder reference is weak, so each condition is checked first; if any one is
            // missing, false is returned and the long press is not consumed.
            if (null != it && null != bubbleViewHolderWeakReference &&
                    null != bubbleViewHolderWeakReference?.get() && null != onMessageLongClickListener && null != binding
            ) {
                // The image and the comment text are passed together so the listener gets the
                // whole self-side content, along with the holder's adapter position.
                if (it == binding?.ivSelf || it == binding?.tvComment) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this,
                        listOf(binding!!.ivSelf, binding!!.tvComment),
                        (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).adapterPosition
                    )
                } else if (it == binding?.ivOther || it == binding?.tvOtherComment) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this,
                        listOf(binding!!.ivOther, binding!!.tvOtherComment),
                        (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).adapterPosition
                    )
                }
                // Once the checks pass, the press is consumed even when the view matches neither
                // pair.
                true
            } else {
                false
            }
        }
        binding?.ivSelf?.setOnLongClickListener(longClickListener)
        binding?.tvComment?.setOnLongClickListener(longClickListener)
        binding?.ivOther?.setOnLongClickListener(longClickListener)
        binding?.tvOtherComment?.setOnLongClickListener(longClickListener)
    }

    /**
     * Partial refresh keyed by a status string; any other string falls through to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        when (status) {
            "refresh_status" -> {
                // Send progress and receipts are refreshed only when direct is 0; other values
                // leave these views as they are.
                if (message.direct == 0) {
                    showStatus(message.status, binding?.pbWaiting, binding?.ivResend)
                    refreshReceipt(position, message)
                }
            }
            "refresh_user_photo_deleted" -> {
                // Shows the deleted look at once, using the same drawable id as the placeholder,
                // hiding the prompt row and showing the deleted icon and text.
                if (message is ShsMessageUserImageComment) {
                    if (message.direct == 1) {
                        binding?.ivSelf?.setImageResource(2131100284)
                        binding?.llContent.gone()
                        binding?.ivDeleted.visibleViews(binding?.tvDeleted)
                    } else {
                        binding?.ivOther?.setImageResource(2131100284)
                        binding?.llOtherContent.gone()
                        binding?.ivOtherDeleted.visibleViews(binding?.tvOtherDeleted)
                    }
                }
            }

            else -> super.refreshHolder(position, message, status)
        }
    }

    /**
     * Full bind; the subclass work runs only for ShsMessageUserImageComment, but
     * super.refreshHolder runs for every message.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageUserImageComment) {

            // For direct 1 the other side is hidden and the progress and resend views are forced
            // gone; for any other value showStatus decides them.
            if (message.direct == 1) {
                binding?.clContent?.visibility = View.VISIBLE
                binding?.clOtherContent.goneViews(binding?.ivOtherDeleted, binding?.tvOtherDeleted, binding?.llOtherContent)
                binding?.pbWaiting?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE
                addLeftScaleAnimatorView(binding?.ivSelf, binding?.tvComment, binding?.llContent, binding?.tvDeleted, binding?.ivDeleted)
            } else {
                binding?.clContent.goneViews(binding?.ivDeleted, binding?.tvDeleted, binding?.llContent)
                binding?.clOtherContent?.visibility = View.VISIBLE
                showStatus(message.status, binding?.pbWaiting, binding?.ivResend)
                refreshReceipt(position, message)
                addRightScaleAnimatorView(binding?.ivOther, binding?.tvOtherComment, binding?.llOtherContent, binding?.tvOtherDeleted, binding?.ivOtherDeleted)
            }

            // A key already in the deleted list skips the image load completely, so a photo known
            // to be deleted is not requested again.
            if (GalnoToApplication.getAppRunCache().userPhotoDeletedList.contains(MessageUtils.messageUnique(message))) {
                if (message.direct == 1) {
                    binding?.ivSelf?.setImageResource(2131100284)
                    binding?.llContent.gone()
                    binding?.ivDeleted.visibleViews(binding?.tvDeleted)
                } else {
                    binding?.ivOther?.setImageResource(2131100284)
                    binding?.llOtherContent.gone()
                    binding?.ivOtherDeleted.visibleViews(binding?.tvOtherDeleted)
                }
            } else {
                if (message.direct == 1) {
                    binding?.ivDeleted.goneViews(binding?.tvDeleted)
                    binding?.ivSelf?.visibility = View.VISIBLE
                    // The placeholder is set before loading so a recycled view does not show the
                    // previous message's image while the new one loads.
                    binding?.ivSelf?.setImageResource(2131100284)
                    if (!message.image.isNullOrEmpty()) {
                        // The two dimension resources are passed to loadUserImageMsg as sizes, and
                        // the trailing lambda marks this message as deleted when the loader calls
                        // it.
                        ImageLoader.urlCreate(message.image!!, context, binding?.ivSelf)
                            ?.loadUserImageMsg(
                                context.resources.getDimension(2131166072).toInt(),
                                context.resources.getDimension(2131166068).toInt()
                            ) {
                                // post runs the update on the view's UI thread and records the
                                // key, so later binds take the deleted branch above.
                                binding?.ivSelf?.post {
                                    GalnoToApplication.getAppRunCache().userPhotoDeletedList.add(MessageUtils.messageUnique(message))
                                    binding?.ivSelf?.setImageResource(2131100284)
                                    binding?.ivDeleted.visibleViews(binding?.tvDeleted)
                                }

                            }
                    }
                    // The prompt row is shown only when the prompt is not null or empty, so a
                    // leftover prompt from a recycled bind is hidden.
                    if (message.prompt.isNullOrEmpty()) {
                        binding?.llContent?.visibility = View.GONE
                    } else {
                        binding?.llContent?.visibility = View.VISIBLE
                        binding?.tvPrompt?.text = message.prompt
                    }
                } else {
                    binding?.ivOtherDeleted.goneViews(binding?.tvOtherDeleted)
                    binding?.ivOther?.visibility = View.VISIBLE
                    binding?.ivOther?.setImageResource(2131100284)
                    if (!message.image.isNullOrEmpty()) {
                        ImageLoader.urlCreate(message.image!!, context, binding?.ivOther)
                            ?.loadUserImageMsg(
                                context.resources.getDimension(2131166072).toInt(),
                                context.resources.getDimension(2131166068).toInt()
                            ) {
                                binding?.ivOther?.post {
                                    GalnoToApplication.getAppRunCache().userPhotoDeletedList.add(MessageUtils.messageUnique(message))
                                    binding?.ivOther?.setImageResource(2131100284)
                                    binding?.ivOtherDeleted.visibleViews(binding?.tvOtherDeleted)
                                }
                            }
                    }
                    if (message.prompt.isNullOrEmpty()) {
                        binding?.llOtherContent?.visibility = View.GONE
                    } else {
                        binding?.llOtherContent?.visibility = View.VISIBLE
                        binding?.tvOtherPrompt?.text = message.prompt
                    }
                }
            }
            // The comment is not null-checked, only checked for emptiness; an empty comment hides
            // the text view on the active side.
            if ((message).comment.isNotEmpty()) {
                if (message.direct == 1) {
                    binding?.tvComment?.visibility = View.VISIBLE

                    binding?.tvComment?.text = message.comment

                } else {

                    binding?.tvOtherComment?.visibility = View.VISIBLE

                    binding?.tvOtherComment?.text = message.comment

                }

            } else {
                if (message.direct == 1) {
                    binding?.tvComment?.visibility = View.GONE
                } else {
                    binding?.tvOtherComment?.visibility = View.GONE
                }
            }

            // The time is shown when the id list is empty or holds this uuid; for example, a list
            // holding only other uuids hides it.
            if (messageBubbleProvider.showTimeMsgIdList().isEmpty() || messageBubbleProvider.showTimeMsgIdList()
                    .contains(message.uuid)
            ) {

                binding?.tvTime?.visibility = View.VISIBLE

                // If createTime cannot be parsed, the time view is hidden instead of showing stale
                // text.
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            } else {
                binding?.tvTime?.visibility = View.GONE
            }
        }
        super.refreshHolder(position, message)
    }

    /**
     * Supplies the photo view to the base class.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Gives the base class the receipt sub-binding that refreshReceipt fills in.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.vReceipt
    }
}
