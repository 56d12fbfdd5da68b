/*
 * Binds a group image-comment message to a bubble layout with mirrored left and right halves,
 * using the left half when direct is 1 and the right half otherwise. The full refreshHolder sets
 * which side is visible, the deleted-group placeholder, the image, the title, the comment text and
 * the time, then passes to the superclass. The status overload applies partial updates chosen by a
 * key string, and createHolder wires click, long-click, resend and alpha animations on the
 * inflated binding. The app-wide groupDeleteIdList is shared state: the image load callback adds a
 * gid to it, and later binds read it to choose the deleted branch.
 */
package com.zendator.galnoto.message.bubble.group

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
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import databinding.GroupImageCommentBinding
import databinding.ReceiptBinding
import java.text.ParseException

/**
 * Binding is nullable, so every view access is guarded; a null binding changes no views, but the
 * call still reaches the superclass.
 */
class GroupImageCommentBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageReceiptBubble<GroupImageCommentBinding>(context, messageBubbleProvider) {

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Messages of any other type skip all binding here and only reach super.refreshHolder at
        // the end.
        if (message is ShsMessageGroupComment) {
            //消息样式
            if (message.direct == 1) {
                if (binding != null) {
                    binding!!.groupLeft.setVisibility(View.VISIBLE)
                }
                // Views are recycled, so each branch resets the opposite half; otherwise a holder
                // reused from a right-side message could show both halves.
                goneViews(binding?.groupRight, binding?.ivRightDeleted, binding?.tvRightDeleted, binding?.flRightTitle)
                if (binding != null) {
                    // Sending progress and resend belong to the right half, so they are hidden
                    // whenever the left half is shown.
                    binding!!.pbSending.setVisibility(View.GONE)
                }
                if (binding != null) {
                    binding!!.ivResend.setVisibility(View.GONE)
                }
                //Left behavior animation
                addLeftScaleAnimatorView(binding?.ivLeftImage, binding?.tvLeftComment, binding?.flLeftTitle, binding?.tvLeftDeleted, binding?.ivLeftDeleted)
            } else {
                goneViews(binding?.groupLeft, binding?.ivLeftDeleted, binding?.tvLeftDeleted, binding?.flLeftTitle)
                if (binding != null) {
                    binding!!.groupRight.setVisibility(View.VISIBLE)
                }
                // Only the right half shows send status and receipt; refreshReceipt works on the
                // layout returned by getReceiptBinding.
                showStatus(message.status, binding?.pbSending, binding?.ivResend)
                refreshReceipt(position, message)
                addRightScaleAnimatorView(binding?.ivRightImage, binding?.tvRightComment, binding?.flRightTitle, binding?.tvRightDeleted, binding?.ivRightDeleted)
            }

            //内容赋值
            val groupDeleteIdList = GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList
            val shsMessageGroupComment = message
            // A gid already in the cache takes the placeholder path with no image load, so a
            // deleted group never triggers a network request.
            if (groupDeleteIdList.contains(shsMessageGroupComment.gid)) {
                if (message.direct == 1) {
                    if (binding != null) {
                        binding!!.ivLeftImage.setImageResource(2131100284)
                    }
                    goneViews(binding?.flLeftTitle)
                    visibleViews(binding?.ivLeftDeleted, binding?.tvLeftDeleted)
                } else {
                    if (binding != null) {
                        binding!!.ivRightImage.setImageResource(2131100284)
                    }
                    goneViews(binding?.flRightTitle)
                    visibleViews(binding?.ivRightDeleted, binding?.tvRightDeleted)
                }
            } else {
                if (message.direct == 1) {
                    goneViews(binding?.ivLeftDeleted, binding?.tvLeftDeleted)
                    // The fixed resource is set before any load so a recycled view does not keep
                    // the previous message's image while the new one arrives.
                    if (binding != null) {
                        binding!!.ivLeftImage.setVisibility(View.VISIBLE)
                    }
                    if (binding != null) {
                        binding!!.ivLeftImage.setImageResource(2131100284)
                    }
                    // A null or empty image skips loading, which leaves the fixed resource in
                    // place.
                    if (message.image != null && !message.image!!.isEmpty()) {
                        // The callback marks the group as deleted and shows the deleted placeholder
                        ImageLoader.urlCreate(message.image, context, binding?.ivLeftImage)?.loadUserImageMsg(context.getResources().getDimension(R.dimen.user_img_msg).toInt(), context.getResources().getDimension(R.dimen.user_img_msg_min).toInt()) {
                            // post queues the update on the view's message queue; after the add,
                            // any later bind of a message with this gid takes the branch at the
                            // cache check above.
                            binding?.ivLeftImage?.post {
                                GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList.add(shsMessageGroupComment.gid)
                                binding?.ivLeftImage?.setImageResource(2131100284)
                                visibleViews(binding?.ivLeftDeleted, binding?.tvLeftDeleted)
                            }
                        }
                    }
                    // An empty title hides the whole title frame; any other title shows the frame
                    // and sets its text.
                    if (shsMessageGroupComment.title.isEmpty()) {
                        if (binding != null) {
                            binding!!.flLeftTitle.setVisibility(View.GONE)
                        }
                    } else {
                        if (binding != null) {
                            binding!!.flLeftTitle.setVisibility(View.VISIBLE)
                        }
                        if (binding != null) {
                            binding!!.tvLeftTitle.setText(shsMessageGroupComment.title)
                        }
                    }
                } else {
                    goneViews(binding?.ivRightDeleted, binding?.tvRightDeleted)
                    if (binding != null) {
                        binding!!.ivRightImage.setVisibility(View.VISIBLE)
                    }
                    if (binding != null) {
                        binding!!.ivRightImage.setImageResource(2131100284)
                    }
                    if (message.image != null && !message.image!!.isEmpty()) {
                        // The callback marks the group as deleted and shows the deleted placeholder
                        ImageLoader.urlCreate(message.image, context, binding?.ivRightImage)?.loadUserImageMsg(context.getResources().getDimension(R.dimen.user_img_msg).toInt(), context.getResources().getDimension(R.dimen.user_img_msg_min).toInt()) {
                            binding?.ivRightImage?.post {
                                GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList.add(shsMessageGroupComment.gid)
                                binding?.ivRightImage?.setImageResource(2131100284)
                                visibleViews(binding?.ivRightDeleted, binding?.tvRightDeleted)
                            }
                        }
                    }
                    if (shsMessageGroupComment.title.isEmpty()) {
                        if (binding != null) {
                            binding!!.flRightTitle.setVisibility(View.GONE)
                        }
                    } else {
                        if (binding != null) {
                            binding!!.flRightTitle.setVisibility(View.VISIBLE)
                        }
                        if (binding != null) {
                            binding!!.tvRightTitle.setText(shsMessageGroupComment.title)
                        }
                    }
                }
            }
            // A non-empty comment is shown on the side picked by direct; an empty one hides that
            // side's comment view, so recycled text never leaks through.
            if (!shsMessageGroupComment.comment.isEmpty() && shsMessageGroupComment.comment.length > 0) {
                val tvMessageItemTextContent: View?
                tvMessageItemTextContent = if (message.direct == 1) {
                    binding?.tvLeftComment
                } else {
                    binding?.tvRightComment
                }
                tvMessageItemTextContent?.visibility = View.VISIBLE
                val view = if (message.direct == 1) {
                    binding?.tvLeftComment
                } else {
                    binding?.tvRightComment
                }
                view?.text = shsMessageGroupComment.comment
            } else {
                val tvMessageItemTextContent: View?
                tvMessageItemTextContent = if (message.direct == 1) {
                    binding?.tvLeftComment
                } else {
                    binding?.tvRightComment
                }
                tvMessageItemTextContent?.visibility = View.GONE
            }

            //Display time
            if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && !messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
                binding?.tvTime?.visibility = View.GONE
            } else {
                binding?.tvTime?.visibility = View.VISIBLE
                // A ParseException from getMessageTime hides the time view instead of leaving
                // stale text from a recycled holder.
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            }
        }
        super.refreshHolder(position, message)
    }

    /**
     * Inflates without attaching to parent; the parent only supplies layout params, and the
     * adapter attaches the view.
     */
    override fun generateViewBinding(parent: ViewGroup): GroupImageCommentBinding {
        return GroupImageCommentBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Partial refresh chosen by the status key, so only the affected views change, not the full
     * bind.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            // Only direct 0 refreshes status and receipt; direct 1 has no sending indicators to
            // update.
            if (message.direct == 0) {
                showStatus(message.status, binding?.pbSending, binding?.ivResend)
                refreshReceipt(position, message)
            }
        } else if (status == "message_group_delete") {
            if (message is ShsMessageGroupComment) {
                if (message.direct == 1) {
                    if (binding != null) {
                        binding!!.ivLeftImage.setImageResource(2131100284)
                    }
                    goneViews(binding?.flLeftTitle)
                    visibleViews(binding?.ivLeftDeleted, binding?.tvLeftDeleted)
                } else {
                    if (binding != null) {
                        binding!!.ivRightImage.setImageResource(2131100284)
                    }
                    goneViews(binding?.flRightTitle)
                    visibleViews(binding?.ivRightDeleted, binding?.tvRightDeleted)
                }
            }
        } else {
            // Keys not handled here go to the superclass.
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * 消息长按
     */
    private fun longClick() {
        // One listener serves all four content views. It reads the holder from the weak reference
        // when the event fires, so adapterPosition is the current position and not the one at bind
        // time.
        val longClickListener = View.OnLongClickListener setOnLongClickListener@{
            return@setOnLongClickListener if (it != null && bubbleViewHolderWeakReference != null && bubbleViewHolderWeakReference!!.get() != null) {
                // Returns true to consume the press when a listener and binding exist, even for
                // unmatched views. It returns false when the view, holder, listener or binding is
                // missing, so the event is not consumed.
                if (onMessageLongClickListener != null && binding != null) when (it) {
                    binding?.ivLeftImage, binding?.tvLeftComment -> {
                        // Passes both the image and the comment of the pressed side, so the
                        // callback receives the whole content area of that half.
                        onMessageLongClickListener!!.msgContentLongClick(this@GroupImageCommentBubbleProvider, listOf((binding!!).ivLeftImage, (binding!!).tvLeftComment),
                            (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder).adapterPosition)
                        true
                    }
                    binding?.ivRightImage, binding?.tvRightComment -> {
                        onMessageLongClickListener!!.msgContentLongClick(this@GroupImageCommentBubbleProvider, listOf((binding!!).ivRightImage, (binding!!).tvRightComment),
                            (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder).adapterPosition)
                        true
                    }
                    else -> true
                } else false
            } else false
        }
        if (binding != null) {
            binding!!.ivLeftImage.setOnLongClickListener(longClickListener)
        }
        if (binding != null) {
            binding!!.tvLeftComment.setOnLongClickListener(longClickListener)
        }
        if (binding != null) {
            binding!!.ivRightImage.setOnLongClickListener(longClickListener)
        }
        if (binding != null) {
            binding!!.tvRightComment.setOnLongClickListener(longClickListener)
        }
    }

    /**
     * Sets up listeners and the shared alpha animations on the current binding. The side-specific
     * scale animations are added in refreshHolder, once per direction.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.ivLeftImage, binding?.ivRightImage)
        setPhotoLongClickListener(binding?.ivPhoto)
        //消息长按
        longClick()
        setResend(binding?.ivResend)

        // These views are shared by both halves, so they get one alpha animation here, not per
        // side.
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto, binding?.pbSending, binding?.ivResend)
    }

    /**
     * Exposes the avatar view to the base class for the photo handling set up in createHolder.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Supplies the receipt layout that refreshReceipt updates for right-side messages.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.layoutReceipt
    }
}
