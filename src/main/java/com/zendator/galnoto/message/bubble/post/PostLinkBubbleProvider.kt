/*
 * Builds and refreshes a chat bubble for a message that links to a post, using one layout that
 * holds a mirrored "in" and "out" set of views. generateViewBinding inflates that layout and binds
 * a deleted-post overlay onto each side's content layout. createHolder then wires the click,
 * long-click, resend and fade hooks. The two-argument refreshHolder shows the side chosen by
 * message.direct, switches between the link preview and the deleted-post state using the
 * application's cached list of deleted post ids, fills in reactions, comment and time, then calls
 * the superclass. The three-argument refreshHolder applies partial updates keyed by a status
 * string.
 */
package com.zendator.galnoto.message.bubble.post

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostLink
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.ext.dp

import databinding.MergeBubblePostDeletedBinding
import databinding.PostLinkBubbleBinding
import databinding.ReceiptBinding

import java.text.ParseException

class PostLinkBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageReceiptBubble<PostLinkBubbleBinding>(context, messageBubbleProvider) {
    /**
     * Overlay views bound onto inContentLayout and outContentLayout; both stay null until
     * generateViewBinding runs, so every later use goes through safe calls.
     */
    private var inMessageMergeBubblePostDeletedBinding: MergeBubblePostDeletedBinding? = null
    private var outMessageMergeBubblePostDeletedBinding:MergeBubblePostDeletedBinding? = null

    /**
     * Every binding access here is a safe call, so if binding is still null the hooks receive null
     * views.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.photo)
        setContentClickListener(binding?.inContentLayout, binding?.outContentLayout)
        setPhotoLongClickListener(binding?.photo)
        longClick()
        setResend(binding?.resend)
        addAlphaAnimatorView(binding?.time, binding?.photo, binding?.progress, binding?.resend)

    }

    override fun generateViewBinding(parent: ViewGroup): PostLinkBubbleBinding {
       val binding =  PostLinkBubbleBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false)
        // Binding the merge layout onto the existing content layouts reaches the overlay views as
        // fields without inflating anything new; both bindings point into the one layout inflated
        // above.
        inMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(binding.inContentLayout)
        outMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(binding.outContentLayout)
        // Shrink the deleted-post icon of both bubbles to 28dp.
        val list = arrayOf(inMessageMergeBubblePostDeletedBinding, outMessageMergeBubblePostDeletedBinding)
        // Safe calls skip a null binding, a null icon or null layoutParams, and in that case the
        // icon keeps its layout size; assigning the edited params back makes the view pick up the
        // new size.
        for (item in list) {
            item?.deletedIcon?.run {
                layoutParams?.apply {
                    width = 28.dp()
                    height = 28.dp()
                    item.deletedIcon.layoutParams = this
                }
            }
        }
        return binding
    }
    /**
     * Gives the receipt include to the receipt logic; this is null until the layout is inflated.
     */
    public override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.receipt
    }

    override val ivPhoto: ImageView?
        get() {
        return binding?.photo
    }

    /**
     * One listener is shared by eight views and works out which side was pressed, so both sides
     * report the same way.
     */
    private fun longClick() {
        val onLongClickListener = View.OnLongClickListener { v ->
            if (v == null || bubbleViewHolderWeakReference==null || bubbleViewHolderWeakReference!!.get() == null) {
                return@OnLongClickListener false
            }
            if (onMessageLongClickListener != null && binding != null) {
                // A long press on any of the four in-side views reports all four together with the
                // holder's adapter position; the cast expects the reference to hold a
                // MessageAdapter.BubbleViewHolder.
                if (v ==  binding?.inContentLayout ||
                    v == binding?.inLikeIcon || v == binding?.inLikeTip?.root || v == binding?.inComment ) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this@PostLinkBubbleProvider,
                        listOf(
                            binding!!.inContentLayout, binding!!.inComment, binding!!.inLikeIcon, binding!!.inLikeTip.root,
                        ),
                        (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).adapterPosition
                    )
                    return@OnLongClickListener true
                }
                // The out side works the same way with its own four views.
                if (v == binding?.outContentLayout || v == binding?.outLikeIcon || v == binding?.outLikeTip?.root || v == binding?.outComment) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this@PostLinkBubbleProvider,
                        listOf(
                            binding!!.outContentLayout, binding!!.outComment, binding!!.outLikeIcon, binding!!.outLikeTip.root,
                        ),
                        (bubbleViewHolderWeakReference!!.get()!! as MessageAdapter.BubbleViewHolder).adapterPosition
                    )
                    return@OnLongClickListener true
                }
                // A view outside both groups still consumes the press, but no callback is made.
                return@OnLongClickListener true
            }
            // With no long-click listener or no binding, the press is left unconsumed.
            false
        }
        binding?.apply {
            inContentLayout.setOnLongClickListener(onLongClickListener)
            inComment.setOnLongClickListener(onLongClickListener)
            inLikeIcon.setOnLongClickListener(onLongClickListener)
            inLikeTip.root.setOnLongClickListener(onLongClickListener)
            outContentLayout.setOnLongClickListener(onLongClickListener)
            outComment.setOnLongClickListener(onLongClickListener)
            outLikeIcon.setOnLongClickListener(onLongClickListener)
            outLikeTip.root.setOnLongClickListener(onLongClickListener)
        }
    }
    /**
     * Partial refresh: "refresh_status" updates only progress, resend and receipt, and only when
     * direct is 0; for any other direct value it does nothing.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
                if (message.direct == 0) {
                    showStatus(message.status,  binding?.progress, binding?.resend)
                    refreshReceipt(position, message)
                }
        } else if (status == "refresh_post_deleted") {
                // "refresh_post_deleted" only switches the bubble into the deleted state and never
                // back; that is left to the full refresh. Messages that are not ShsMessagePostLink
                // are ignored, and the superclass is not called for this key.
                if (message is ShsMessagePostLink) {

                    //帖子删除配置.
                    if (message.direct == 1) {
                        inMessageMergeBubblePostDeletedBinding?.deletedIcon?.visibility = View.VISIBLE
                        inMessageMergeBubblePostDeletedBinding?.deletedLabel?.visibility = View.VISIBLE
                    } else {
                        outMessageMergeBubblePostDeletedBinding?.deletedIcon?.visibility = View.VISIBLE
                        outMessageMergeBubblePostDeletedBinding?.deletedLabel?.visibility = View.VISIBLE
                    }

                    if (message.direct == 1) {
                        binding?.inLinkPreview?.visibility = View.GONE
                        binding?.inUrlTitle?.visibility = View.GONE
                        binding?.inPostImage?.visibility = View.GONE
                        binding?.inContentLayout?.setBackgroundResource(R.drawable.ic_message_in_post_deleted_bg)
                    } else {
                        binding?.outLinkPreview?.visibility = View.GONE
                        binding?.outUrlTitle?.visibility = View.GONE
                        binding?.outPostImage?.visibility = View.GONE
                        binding?.outContentLayout?.setBackgroundResource(R.drawable.ic_message_post_deleted_out_bg)
                    }

                }

        } else {
            // Any other status key is handled by the superclass.
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * Full refresh: direct 1 uses the in views and the photo, and any other value uses the out
     * views with send status and receipt.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessagePostLink) {
            if (message.direct == 1) {
                visibleViews(binding?.photo, binding?.inContentLayout, binding?.inComment, binding?.inLikeIcon, binding?.inLikeTip?.root)
                goneViews(binding?.outContentLayout, binding?.outComment, binding?.outLikeIcon, binding?.outLikeTip?.root)

                // The in side never shows send progress or resend, so both are hidden explicitly
                // on reuse.
                binding?.progress?.visibility = View.GONE
                binding?.resend?.visibility = View.GONE

                // The overlay icon and label are added to the scale animation so they move with
                // the bubble they sit in.
                addLeftScaleAnimatorView(binding?.inContentLayout, binding?.inComment, binding?.inLikeIcon, binding?.inLikeTip?.root,inMessageMergeBubblePostDeletedBinding?.deletedIcon,inMessageMergeBubblePostDeletedBinding?.deletedLabel)
            } else {
                goneViews(binding?.photo, binding?.inContentLayout, binding?.inComment, binding?.inLikeIcon, binding?.inLikeTip?.root)
                visibleViews(binding?.outContentLayout, binding?.outComment, binding?.outLikeIcon, binding?.outLikeTip?.root)

                showStatus(message.status,  binding?.progress, binding?.resend)
                refreshReceipt(position, message)
                addRightScaleAnimatorView(binding?.outContentLayout, binding?.outComment, binding?.outLikeIcon, binding?.outLikeTip?.root,outMessageMergeBubblePostDeletedBinding?.deletedIcon,outMessageMergeBubblePostDeletedBinding?.deletedLabel)
            }
            //帖子删除配置.
            val isPostDeleted = GalnoToApplication.getAppRunCache().postDeletedIdList.contains(message.pid)
            // The deleted check is a lookup of message.pid in the cached postDeletedIdList.
            // Because holders are reused, both branches set every affected view and the
            // background, so a holder that last showed a deleted post is restored.
            if (isPostDeleted) {
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.deletedIcon?.visibility = View.VISIBLE
                    inMessageMergeBubblePostDeletedBinding?.deletedLabel?.visibility = View.VISIBLE
                    binding?.inLinkPreview?.visibility = View.GONE
                    binding?.inUrlTitle?.visibility = View.GONE
                    binding?.inPostImage?.visibility = View.GONE
                    binding?.inContentLayout?.setBackgroundResource(R.drawable.ic_message_in_post_deleted_bg)
                } else {
                    outMessageMergeBubblePostDeletedBinding?.deletedIcon?.visibility = View.VISIBLE
                    outMessageMergeBubblePostDeletedBinding?.deletedLabel?.visibility = View.VISIBLE

                    binding?.outLinkPreview?.visibility = View.GONE
                    binding?.outUrlTitle?.visibility = View.GONE
                    binding?.outPostImage?.visibility = View.GONE
                    binding?.outContentLayout?.setBackgroundResource(R.drawable.ic_message_post_deleted_out_bg)
                }
            } else {
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.deletedIcon?.visibility = View.GONE
                    inMessageMergeBubblePostDeletedBinding?.deletedLabel?.visibility = View.GONE
                    binding?.inLinkPreview?.visibility = View.VISIBLE
                    binding?.inUrlTitle?.visibility = View.VISIBLE
                    binding?.inPostImage?.visibility = View.VISIBLE
                    // The thumbnail loads at 42dp with a placeholder; if urlCreate returns null,
                    // nothing is loaded and the image view keeps its earlier content.
                    ImageLoader.urlCreate(message.link?.img, context, binding?.inPostImage)?.loadThumbnail(42.dp(), R.drawable.ic_photo_load)
                    binding?.inContentLayout?.setBackgroundResource(R.drawable.ic_message_in_bg)
                } else {
                    outMessageMergeBubblePostDeletedBinding?.deletedIcon?.visibility = View.GONE
                    outMessageMergeBubblePostDeletedBinding?.deletedLabel?.visibility = View.GONE

                    binding?.outLinkPreview?.visibility = View.VISIBLE
                    binding?.outUrlTitle?.visibility = View.VISIBLE
                    binding?.outPostImage?.visibility = View.VISIBLE
                    ImageLoader.urlCreate(message.link?.img, context, binding?.outPostImage)?.loadThumbnail(42.dp(), R.drawable.ic_photo_load)
                    binding?.outContentLayout?.setBackgroundResource(R.drawable.ic_message_out_bg)
                }
                // This overrides the VISIBLE set just above: a null or empty urlTitle hides the
                // title row on the active side. It runs only for posts that are not deleted, so a
                // deleted post keeps its title hidden.
                if (!message.link?.urlTitle.isNullOrEmpty()) {
                    (if (message.direct == 1) binding?.inUrlTitle else binding?.outUrlTitle)?.visibility = View.VISIBLE
                    (if (message.direct == 1) binding?.inUrlTitle else binding?.outUrlTitle)?.text = message.link?.urlTitle
                } else {
                    (if (message.direct == 1) binding?.inUrlTitle else binding?.outUrlTitle)?.visibility = View.GONE
                }
            }

            // Both sides' like views are passed along with direction, emoji, comment and gender,
            // and the helper decides what they show.
            PostLikeTipUiHelper.bindLikeReaction(
                context,
                message.direct,
                message.emoji,
                message.comment,
                getGender(),
                binding?.inLikeIcon,
                binding?.outLikeIcon,
                binding?.inLikeTip?.root,
                binding?.inLikeTip?.tipText,
                binding?.outLikeTip?.root,
                binding?.outLikeTip?.tipText,
            )

            // A null or empty comment hides the comment view on the active side; otherwise it is
            // shown with the text.
            if (message.comment.isNullOrEmpty()) {
                (if (message.direct == 1) binding?.inComment else binding?.outComment)?.visibility = View.GONE
            } else {
                (if (message.direct == 1) binding?.inComment else binding?.outComment)?.visibility = View.VISIBLE
                (if (message.direct == 1) binding?.inComment else binding?.outComment)?.text = message.comment
            }
            //刷新时间显示.
            if (messageBubbleProvider.showTimeMsgIdList().isNullOrEmpty() || messageBubbleProvider.showTimeMsgIdList().contains(
                    message.uuid
                )
            ) {
                // Time shows when the provider's list of ids is null or empty, or when it contains
                // this message's uuid. For example, an empty list shows the time on every bubble,
                // while a list of one uuid shows it only on that message.
                binding?.time?.visibility = View.VISIBLE
                // If formatting createTime throws ParseException, the time view is hidden rather
                // than left showing text from a reused holder.
                try {
                    binding?.time?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.time?.visibility = View.GONE
                }
            } else {
                binding?.time?.visibility = View.GONE
            }
        }
        // The superclass refresh runs for every message, including messages that are not
        // ShsMessagePostLink, which get no other binding here.
        super.refreshHolder(position, message)
    }


}
