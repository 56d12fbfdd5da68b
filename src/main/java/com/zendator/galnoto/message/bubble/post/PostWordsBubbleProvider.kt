/*
 * Draws one chat bubble for a post-words message, mirrored by `message.direct`. When `direct` is 1
 * the bubble sits on the left with the avatar. For any other value it sits on the right, with send
 * status and a receipt. The full `refreshHolder(position, message)` does four things in order: it
 * switches which side's views are shown, blanks the content when the post id is in the app run
 * cache's deleted list, then binds the reaction and like tip, and finally the comment and the time
 * label. The three-argument `refreshHolder` redraws only the send status or the deleted state,
 * picked by a status string. `createHolder` wires all listeners once, including one long-click
 * listener shared by every content-like view.
 */
package com.zendator.galnoto.message.bubble.post

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostWords
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble

import databinding.PostWordsBubbleBinding
import databinding.ReceiptBinding

import java.text.ParseException

/**
 * `binding` is nullable in the base class and each access here goes through `?.` or `let`, so a
 * missing binding makes every step a silent no-op.
 */
class PostWordsBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<PostWordsBubbleBinding>(context, messageBubbleProvider) {

    /**
     * Messages that are not `ShsMessagePostWords` skip all binding below and only reach
     * `super.refreshHolder`.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessagePostWords) {
            if (message.direct == 1) {
                // The left deleted icon and hint are neither shown nor hidden here; the deleted
                // check further down decides them.
                visibleViews(binding?.ivPhoto, binding?.tvLeftContent, binding?.tvLeftComment, binding?.ivLeftReaction)
                goneViews(binding?.tvRightContent, binding?.tvRightComment, binding?.ivRightReaction, binding?.ivRightDeleted, binding?.rightDeletedHint)
                // The progress bar and resend icon belong only to the right side, so the left
                // layout always hides them.
                binding?.pbSending?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE


                addLeftScaleAnimatorView(binding?.tvLeftContent,binding?.ivLeftReaction,binding?.leftLikeTip?.root,binding?.tvLeftComment,binding?.ivLeftDeleted,binding?.leftDeletedHint)
            } else {
                goneViews(binding?.ivPhoto, binding?.tvLeftContent, binding?.tvLeftComment,binding?.ivLeftReaction,binding?.ivLeftDeleted,binding?.leftDeletedHint)
                visibleViews(binding?.tvRightContent, binding?.tvRightComment, binding?.ivRightReaction)

                val status = message.status
                showStatus(status, binding?.pbSending, binding?.ivResend)
                // Only right-side bubbles refresh the receipt, and only after the send status is
                // shown.
                refreshReceipt(position, message)

                addRightScaleAnimatorView(binding?.tvRightContent,binding?.ivRightReaction,binding?.rightLikeTip?.root,binding?.tvRightComment,binding?.ivRightDeleted,binding?.rightDeletedHint)
            }


            //常规逻辑展示文字 表情逻辑
            if (GalnoToApplication.getAppRunCache().postDeletedIdList.contains(message.pid)) {
                // Deleted post: blank bubble and the deleted hint shown
                if (message.direct == 1) {
                    binding?.let {

                        // For a deleted post the padding-free background is used and the text is
                        // three line breaks. The bubble then keeps a blank fixed height instead of
                        // showing the post text.
                        it.tvLeftContent.setBackgroundResource(R.drawable.shs_bk_common_no_padding)
                        it.tvLeftContent.text = "\n\n\n"
                    }
                    // The "refresh_post_deleted" branch of the partial refresh repeats these exact
                    // steps, so the two places must change together.
                    visibleViews(binding?.ivLeftDeleted, binding?.leftDeletedHint)
                } else {
                    binding?.let {
                        it.tvRightContent.setBackgroundResource(R.drawable.shs_bk_common_no_padding)
                        it.tvRightContent.text = "\n\n\n"
                    }
                    visibleViews(binding?.ivRightDeleted, binding?.rightDeletedHint)
                }
            } else {
                // A bound view may still carry the blank deleted state from an earlier bind. So
                // the background, the text and the hidden deleted views are all reset here.
                if (message.direct == 1) {
                    binding?.let {
                        it.tvLeftContent.setBackgroundResource(R.drawable.shs_bg_user_chat)
                        it.tvLeftContent.text = message.text
                    }
                    goneViews(binding?.ivLeftDeleted, binding?.leftDeletedHint)
                } else {
                    binding?.let {
                        it.tvRightContent.setBackgroundResource(R.drawable.shs_bg_other_chat)
                        it.tvRightContent.text = message.text
                    }
                    goneViews(binding?.ivRightDeleted, binding?.rightDeletedHint)
                }
            }

            // The helper gets both sides' reaction and like-tip views together with `direct`,
            // `emoji`, `comment` and `getGender()`. It runs after the side toggles above.
            PostLikeTipUiHelper.bindLikeReaction(
                context,
                message.direct,
                message.emoji,
                message.comment,
                getGender(),
                binding?.ivLeftReaction,
                binding?.ivRightReaction,
                binding?.leftLikeTip?.root,
                binding?.leftLikeTip?.tvLikeText,
                binding?.rightLikeTip?.root,
                binding?.rightLikeTip?.tvLikeText
            )

            //comment
            if (message.comment.isNullOrEmpty()) {
                if (message.direct == 1) {
                    binding?.tvLeftComment
                } else {
                    binding?.tvRightComment
                }
                    ?.visibility = View.GONE
            } else {
                (
                        if (message.direct == 1) {
                            binding?.tvLeftComment
                        } else {
                            binding?.tvRightComment
                        }
                        )?.apply {
                        // With a non-empty comment, the view is made visible first and its text is
                        // set in the step after.
                        visibility = View.VISIBLE
                    }
                (
                        if (message.direct == 1) {
                            binding?.tvLeftComment
                        } else {
                            binding?.tvRightComment
                        }
                        )?.text = message.comment
            }
            //设置日期样式
            if (messageBubbleProvider.showTimeMsgIdList()
                    .isEmpty() || messageBubbleProvider.showTimeMsgIdList()
                    .contains(message.uuid)
            ) {
                // The time shows when the provider's id list is empty or holds this message's
                // uuid. An empty list therefore shows the time on every bubble.
                binding?.tvTime?.visibility = View.VISIBLE
                try {
                    // If `DateUtils.getMessageTime` throws `ParseException`, the label is hidden
                    // rather than left visible with old text.
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            } else {
                binding?.tvTime?.visibility = View.GONE
            }
        }
        // The base class refresh runs for every message type, after this class has finished its
        // own binding.
        super.refreshHolder(position, message)
    }

    /**
     * `attachToRoot` is false, so `parent` only supplies layout params and the caller adds the
     * view.
     */
    override fun generateViewBinding(parent: ViewGroup): PostWordsBubbleBinding {
        return PostWordsBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * A partial refresh keyed by a status string. Strings this class does not handle fall through
     * to the base class.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        when (status) {
            "refresh_status" -> {
                // Only `direct` 0 bubbles have status and receipt views; for any other `direct`,
                // "refresh_status" does nothing.
                if (message.direct == 0) {
                    showStatus(message.status, binding?.pbSending, binding?.ivResend)
                    refreshReceipt(position, message)
                }
            }
            "refresh_post_deleted" -> {
                // This branch applies only the deleted look. Unlike the full refresh, it leaves
                // the reaction, the comment and the time untouched.
                if (message is ShsMessagePostWords) {
                    if (message.direct == 1) {
                        binding?.let {
                            it.tvLeftContent.setBackgroundResource(R.drawable.shs_bk_common_no_padding)
                            it.tvLeftContent.text = "\n\n\n"
                        }
                        visibleViews(binding?.ivLeftDeleted, binding?.leftDeletedHint)
                    } else {
                        binding?.let {
                            it.tvRightContent.setBackgroundResource(R.drawable.shs_bk_common_no_padding)
                            it.tvRightContent.text = "\n\n\n"
                        }
                        visibleViews(binding?.ivRightDeleted, binding?.rightDeletedHint)
                    }
                }
            }
            else -> {
                super.refreshHolder(position, message, status)
            }
        }
    }

    /**
     * One listener object is attached to eight views. It finds the pressed side by comparing `v`
     * with the bound views.
     */
    private fun longClick() {
        val onLongClickListener: View.OnLongClickListener =
            object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    // The press is not consumed (false) if the view, the holder reference, the
                    // held holder, the listener or the binding is missing.
                    if (v == null || bubbleViewHolderWeakReference == null
                        || bubbleViewHolderWeakReference?.get() == null
                        || onMessageLongClickListener == null
                        || binding == null
                    ) {
                        return false
                    }
                    if (v == binding!!.tvLeftContent || v == binding!!.ivLeftReaction || v == binding!!.leftLikeTip.root || v == binding!!.tvLeftComment) {
                        // The callback receives the four views of the pressed side and the
                        // holder's `adapterPosition` at the moment of the press.
                        onMessageLongClickListener!!.msgContentLongClick(
                            this@PostWordsBubbleProvider,
                            listOf(
                                binding!!.tvLeftContent,
                                binding!!.tvLeftComment,
                                binding!!.ivLeftReaction,
                                binding!!.leftLikeTip.root
                            ),
                            bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                        )
                        return true
                    }
                    if (v == binding!!.tvRightContent || v == binding!!.tvRightComment || v == binding!!.ivRightReaction || v == binding!!.rightLikeTip.root) {
                        onMessageLongClickListener!!.msgContentLongClick(
                            this@PostWordsBubbleProvider,
                            listOf(
                                binding!!.tvRightContent,
                                binding!!.tvRightComment,
                                binding!!.ivRightReaction,
                                binding!!.rightLikeTip.root
                            ),
                            bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                        )
                        return true
                    }
                    // A view matching neither side still consumes the press, without calling the
                    // listener.
                    return true
                }
            }
        // Right and left views are both wired, whichever side is visible, so a recycled bubble
        // works after `direct` changes.
        binding?.tvLeftContent?.setOnLongClickListener(onLongClickListener)
        binding?.tvLeftComment?.setOnLongClickListener(onLongClickListener)
        binding?.ivLeftReaction?.setOnLongClickListener(onLongClickListener)
        binding?.leftLikeTip?.root?.setOnLongClickListener(onLongClickListener)
        binding?.tvRightContent?.setOnLongClickListener(onLongClickListener)
        binding?.tvRightComment?.setOnLongClickListener(onLongClickListener)
        binding?.ivRightReaction?.setOnLongClickListener(onLongClickListener)
        binding?.rightLikeTip?.root?.setOnLongClickListener(onLongClickListener)
    }

    /**
     * This runs once per holder. It must come after `binding` exists, because every listener
     * target is read from it right here.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.tvLeftContent, binding?.tvRightContent)
        setPhotoLongClickListener(binding?.ivPhoto)
        longClick()
        setResend(binding?.ivResend)
        // The time, avatar, progress and resend views are registered for the base class's alpha
        // animation.
        addAlphaAnimatorView(binding?.tvTime,binding?.ivPhoto,binding?.pbSending,binding?.ivResend,)
    }

    /**
     * Hands the avatar view to the base class, or null when there is no binding.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Supplies the included receipt layout to the base class, or null when there is no binding.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.layoutReceipt
    }
}
