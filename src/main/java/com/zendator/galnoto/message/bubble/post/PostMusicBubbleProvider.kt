/*
 * Renders a chat message that shares a music post as a bubble, with incoming and outgoing variants
 * living side by side in one layout. A full refreshHolder shows the side picked by message.direct
 * and hides the other. It then chooses the deleted-post look or the live post content by checking
 * the post id against the app-run cache, and finally binds the like reaction, the comment and the
 * timestamp. The status-based refreshHolder redraws only the send state or the deleted look.
 * generateViewBinding must run before either refresh, because it fills the two deleted-tip
 * bindings that both refreshes use.
 */
package com.zendator.galnoto.message.bubble.post

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zendator.framework.utils.DateUtils
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMusic
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.tools.ext.loadHobbyCover
import databinding.MergeBubblePostDeletedBinding
import databinding.PostMusicBubbleBinding
import databinding.ReceiptBinding
import java.text.ParseException

/**
 * Bubble provider for ShsMessagePostMusic messages; it also supplies send status and read receipts
 * through its MessageReceiptBubble base.
 */
class PostMusicBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<PostMusicBubbleBinding>(
    context,
    messageBubbleProvider
) {

    /**
     * Deleted-post icon and tip views, bound inside each bubble container by generateViewBinding;
     * they stay null until then, so every use goes through safe calls.
     */
    private var inMessageMergeBubblePostDeletedBinding: MergeBubblePostDeletedBinding? = null
    private var outMessageMergeBubblePostDeletedBinding: MergeBubblePostDeletedBinding? = null

    /**
     * Full bind of one row. Each visibility touched in one branch is set back in the opposite
     * branch, so a recycled row never keeps the previous message's state.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessagePostMusic) {
            // direct == 1 selects the incoming side with the avatar; any other value, including 0,
            // takes the outgoing side.
            if (message.direct == 1) {
                visibleViews(
                    binding?.ivPhoto,
                    binding?.clInBubble,
                    binding?.tvInComment,
                    binding?.ivInEmoji,
                    binding?.inLikeTip?.root
                )
                goneViews(
                    binding?.clOutBubble,
                    binding?.tvOutComment,
                    binding?.ivOutEmoji,
                    binding?.outLikeTip?.root
                )
                // Sending progress and resend apply only to messages this user sends, so they are
                // always hidden on incoming bubbles.
                binding?.pbSending?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE
                // Hands the incoming views, including the deleted-post tip views, to
                // addLeftScaleAnimatorView; the tip entries are null if generateViewBinding has
                // not run.
                addLeftScaleAnimatorView(
                    binding?.clInBubble,
                    binding?.tvInComment,
                    binding?.ivInEmoji,
                    binding?.inLikeTip?.root,
                    inMessageMergeBubblePostDeletedBinding?.ivDeletedIcon,
                    inMessageMergeBubblePostDeletedBinding?.tvDeletedTip
                )
            } else {
                goneViews(
                    binding?.ivPhoto,
                    binding?.clInBubble,
                    binding?.tvInComment,
                    binding?.ivInEmoji,
                    binding?.inLikeTip?.root
                )
                visibleViews(
                    binding?.clOutBubble,
                    binding?.tvOutComment,
                    binding?.ivOutEmoji,
                    binding?.outLikeTip?.root
                )
                // Outgoing messages reflect message.status in the progress and resend views, then
                // update the read receipt for this position.
                showStatus(
                    message.status,
                    binding?.pbSending,
                    binding?.ivResend
                )
                refreshReceipt(position, message)
                // Same registration as the incoming side, but with the outgoing views and
                // addRightScaleAnimatorView.
                addRightScaleAnimatorView(
                    binding?.clOutBubble,
                    binding?.tvOutComment,
                    binding?.ivOutEmoji,
                    binding?.outLikeTip?.root,
                    outMessageMergeBubblePostDeletedBinding?.ivDeletedIcon,
                    outMessageMergeBubblePostDeletedBinding?.tvDeletedTip
                )
            }

            // on post deleted logic codes
            val postDeletedIdList: List<String> =
                GalnoToApplication.getAppRunCache().postDeletedIdList
            // The current post was deleted
            if (postDeletedIdList.contains(message.pid)) {
                // Show "the current post was deleted" tips
                if (message.direct == 1) {
                    // A post counts as deleted when its pid appears in postDeletedIdList from the
                    // app-run cache. For example, pid "p7" in that list produces this branch even
                    // if the message still carries a cover and a title.
                    inMessageMergeBubblePostDeletedBinding?.ivDeletedIcon?.visibility = View.VISIBLE
                    inMessageMergeBubblePostDeletedBinding?.tvDeletedTip?.visibility = View.VISIBLE
                    // Hidden others
                    binding?.inCoverLayout?.visibility = View.GONE
                    binding?.tvInTitle?.visibility = View.GONE
                    binding?.tvInDesc?.visibility = View.GONE
                    binding?.inPostIcon?.visibility = View.GONE
                    binding?.inPostFooter?.visibility = View.GONE
                    // A flat colour replaces whatever background an earlier bind or
                    // buildBookBackground left on this recycled container.
                    binding?.clInBubble?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_custom_table_deleted_post_bubble_background))
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivDeletedIcon?.visibility = View.VISIBLE
                    outMessageMergeBubblePostDeletedBinding?.tvDeletedTip?.visibility = View.VISIBLE
                    // Hidden others
                    binding?.outCoverLayout?.visibility = View.GONE
                    binding?.tvOutTitle?.visibility = View.GONE
                    binding?.tvOutDesc?.visibility = View.GONE
                    binding?.outPostIcon?.visibility = View.GONE
                    binding?.outPostFooter?.visibility = View.GONE
                    binding?.clOutBubble?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_custom_table_deleted_post_bubble_background))
                }
            } else {
                // Show post's information
                if (message.direct == 1) {
                    // Live post: the deleted tip is hidden again, because a previous message bound
                    // to this row may have shown it.
                    inMessageMergeBubblePostDeletedBinding?.ivDeletedIcon?.visibility = View.GONE
                    inMessageMergeBubblePostDeletedBinding?.tvDeletedTip?.visibility = View.GONE
                    // Show others
                    binding?.inCoverLayout?.visibility = View.VISIBLE
                    binding?.tvInDesc?.visibility = View.VISIBLE
                    binding?.inPostIcon?.visibility = View.VISIBLE
                    binding?.inPostFooter?.visibility = View.VISIBLE
                    // Loads message.image into the cover, sized by two dimension resources
                    // truncated to whole pixels by toInt, with a fallback drawable id as the last
                    // argument.
                    binding?.ivInCover.loadHobbyCover(
                        context,
                        message.image,
                        GalnoToApplication.getInstance().resources.getDimension(2131165788).toInt(),
                        GalnoToApplication.getInstance().resources.getDimension(2131165787).toInt(),
                        2131232436
                    )
                    // This resource background is replaced straight away by buildBookBackground
                    // below, which assigns its own drawable to the same container.
                    binding?.clInBubble?.setBackgroundResource(R.drawable.common_in_message_bubble_bg)
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivDeletedIcon?.visibility = View.GONE
                    outMessageMergeBubblePostDeletedBinding?.tvDeletedTip?.visibility = View.GONE
                    // Show others
                    binding?.outCoverLayout?.visibility = View.VISIBLE
                    binding?.tvOutDesc?.visibility = View.VISIBLE
                    binding?.outPostIcon?.visibility = View.VISIBLE
                    binding?.outPostFooter?.visibility = View.VISIBLE
                    binding?.ivOutCover.loadHobbyCover(
                        context,
                        message.image,
                        GalnoToApplication.getInstance().resources.getDimension(2131165788).toInt(),
                        GalnoToApplication.getInstance().resources.getDimension(2131165787).toInt(),
                        2131232436
                    )
                    binding?.clOutBubble?.setBackgroundResource(R.drawable.common_out_message_bubble_bg)
                }
                // Called after the side-specific background is set, so the post's own colours and
                // corner shape win.
                buildBookBackground(message)
                // TextUtils.isEmpty is true for both null and "", so either hides the title on the
                // active side; the deleted branch hid it already.
                if (TextUtils.isEmpty(message.title)) {
                    if (message.direct == 1) binding?.tvInTitle?.visibility =
                        View.GONE else binding?.tvOutTitle?.visibility =
                        View.GONE
                } else {
                    if (message.direct == 1) binding?.tvInTitle?.visibility =
                        View.VISIBLE else binding?.tvOutTitle?.visibility =
                        View.VISIBLE
                    if (message.direct == 1) {
                        binding?.tvInTitle?.text = message.title
                    } else {
                        binding?.tvOutTitle?.text = message.title
                    }
                }
                // The description fills the common_music_template string with message.text and
                // message.subText, for example a track name and an artist.
                if (message.direct == 1) {
                    binding?.tvInDesc?.text =
                        context.getString(R.string.common_music_template, message.text, message.subText)
                } else {
                    binding?.tvOutDesc?.text =
                        context.getString(R.string.common_music_template, message.text, message.subText)
                }
            }
            // The emoji and like-tip views of both sides go to the helper, which uses direct, the
            // emoji, the comment and getGender() to fill them.
            PostLikeTipUiHelper.bindLikeReaction(
                context,
                message.direct,
                message.emoji,
                message.comment,
                getGender(),
                binding?.ivInEmoji, binding?.ivOutEmoji,
                binding?.inLikeTip?.root, binding?.inLikeTip?.tvLikeTip,
                binding?.outLikeTip?.root, binding?.outLikeTip?.tvLikeTip
            )
            // The comment text shows only when it is non-null and non-empty; otherwise the active
            // side's comment view is gone.
            if (message.comment != null && message.comment!!.isNotEmpty()) {
                if (message.direct == 1) binding?.tvInComment?.visibility =
                    View.VISIBLE else binding?.tvOutComment?.visibility = View.VISIBLE
                if (message.direct == 1) {
                    binding?.tvInComment?.text = message.comment
                } else {
                    binding?.tvOutComment?.text = message.comment
                }
            } else {
                if (message.direct == 1) binding?.tvInComment?.visibility =
                    View.GONE else binding?.tvOutComment?.visibility = View.GONE
            }
            // Time is hidden only when the provider's list is non-null, non-empty and lacks this
            // uuid. For example, with the list ["a", "b"], message "a" shows its time and message
            // "c" does not. A null or empty list shows the time on every message.
            if (messageBubbleProvider.showTimeMsgIdList() != null && messageBubbleProvider.showTimeMsgIdList()
                    .isNotEmpty() && !messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)
            ) {
                binding?.tvTime?.visibility = View.GONE
            } else {
                binding?.tvTime?.visibility = View.VISIBLE
                // If createTime cannot be parsed into a display time, the time view is hidden
                // rather than showing stale text.
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            }
        }
        // Runs for every message type, including ones that are not ShsMessagePostMusic and so
        // skipped all of the binding above.
        super.refreshHolder(position, message)
    }

    /**
     * Inflates the bubble layout without attaching it to the parent, then binds the deleted-post
     * merge layout once per side.
     */
    override fun generateViewBinding(parent: ViewGroup): PostMusicBubbleBinding {
        val postBubbleBinding = PostMusicBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
        // Binding the same merge layout to each container gives the incoming and outgoing bubbles
        // their own deleted icon and tip instances.
        inMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(postBubbleBinding.clInBubble)
        outMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(postBubbleBinding.clOutBubble)
        return postBubbleBinding
    }

    /**
     * Partial refresh keyed by a status string, so one aspect can change without rebinding the
     * cover, text or time.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            // Send state and receipts exist only for outgoing messages, so "refresh_status" on an
            // incoming message (direct == 1) does nothing.
            if (message.direct == 0) {
                showStatus(
                    message.status,
                    binding?.pbSending,
                    binding?.ivResend
                )
                refreshReceipt(position, message)
            }
        } else if ("refresh_post_deleted" == status) {
            // Applies the deleted look directly, without consulting postDeletedIdList, and only to
            // music-post messages.
            if (message is ShsMessagePostMusic) {
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.ivDeletedIcon?.visibility = View.VISIBLE
                    inMessageMergeBubblePostDeletedBinding?.tvDeletedTip?.visibility = View.VISIBLE
                    // Hidden others
                    binding?.inCoverLayout?.visibility = View.GONE
                    binding?.tvInTitle?.visibility = View.GONE
                    binding?.tvInDesc?.visibility = View.GONE
                    binding?.inPostIcon?.visibility = View.GONE
                    binding?.inPostFooter?.visibility = View.GONE
                    binding?.clInBubble?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_custom_table_deleted_post_bubble_background))
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivDeletedIcon?.visibility = View.VISIBLE
                    outMessageMergeBubblePostDeletedBinding?.tvDeletedTip?.visibility = View.VISIBLE
                    // Hidden others
                    binding?.outCoverLayout?.visibility = View.GONE
                    binding?.tvOutTitle?.visibility = View.GONE
                    binding?.tvOutDesc?.visibility = View.GONE
                    binding?.outPostIcon?.visibility = View.GONE
                    binding?.outPostFooter?.visibility = View.GONE
                    binding?.clOutBubble?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_custom_table_deleted_post_bubble_background))
                }
            }
        } else {
            // Any other status string is left to the base class.
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * Builds the bubble background from message.background: one colour string gives a solid fill,
     * and "colour-colour" gives a top-to-bottom linear gradient.
     */
    private fun buildBookBackground(message: ShsMessagePostMusic) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // With a null background, no fill is set, but the drawable still gets its corner radii and
        // is still assigned to the bubble below.
        if (message.background != null) {
            // A "-" marks a two-colour value. For example, "#FF0000-#0000FF" splits into
            // ["#FF0000", "#0000FF"], giving colors[0] red at the top and colors[1] blue at the
            // bottom.
            if (message.background!!.contains("-")) {
                try {
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    val colors = IntArray(2)
                    val colorSplit = message.background!!.split("-")
                    if (colorSplit.isNotEmpty()) {
                        colors[0] = Color.parseColor(colorSplit[0])
                        // If either part fails Color.parseColor, the IllegalArgumentException
                        // skips the colors assignment below, so no gradient colours are applied
                        // and the failure is only logged.
                        if (colorSplit.size > 1) {
                            colors[1] = Color.parseColor(colorSplit[1])
                        }
                        gradientDrawable.colors = colors
                    }
                } catch (e: IllegalArgumentException) {
                    // Logs the unparsable value under the post_background_color tag; the bubble
                    // keeps the unfilled, rounded drawable.
                    Logger.e(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        message.background
                    )
                }
            } else {
                // A value without "-" is parsed as a single colour, such as "#336699" or a named
                // colour that Color.parseColor accepts.
                try {
                    gradientDrawable.setColor(Color.parseColor(message.background))
                } catch (e: IllegalArgumentException) {
                    Logger.e(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        message.background
                    )
                }
            }
        }
        // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // Incoming bubbles get a 6dp bottom-left corner and 20dp corners elsewhere.
        if (message.direct == 1) {
            gradientDrawable.cornerRadii =
                floatArrayOf(
                    20.dpf(), 20.dpf(),
                    20.dpf(), 20.dpf(),
                    20.dpf(), 20.dpf(),
                    6.dpf(), 6.dpf()
                )
        } else {
            // Outgoing bubbles mirror this with the 6dp corner at the bottom-right. The finished
            // drawable is then set on the active side's container.
            gradientDrawable.cornerRadii =
                floatArrayOf(
                    20.dpf(), 20.dpf(),
                    20.dpf(), 20.dpf(),
                    6.dpf(), 6.dpf(),
                    20.dpf(), 20.dpf()
                )
        }
        (if (message.direct == 1) binding?.clInBubble else binding?.clOutBubble)?.background =
            gradientDrawable
    }

    /**
     * Builds one long-click listener and attaches it to the eight content views, four per side.
     */
    private fun longClick() {
        val onLongClickListener: View.OnLongClickListener = object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // The long press is consumed only when the view, a live view holder in the weak
                // reference, the listener and the binding all exist. Otherwise it returns false,
                // leaving the event unhandled.
                if (v != null && bubbleViewHolderWeakReference != null && bubbleViewHolderWeakReference!!.get() != null && onMessageLongClickListener != null && binding != null) {
                    if (v === binding?.clInBubble || v === binding?.ivInEmoji || v === binding?.inLikeTip?.root ||
                        v === binding?.tvInComment || v === binding?.clOutBubble || v === binding?.ivOutEmoji ||
                        v === binding?.outLikeTip?.root || v === binding?.tvOutComment
                    ) {
                        // A press on any incoming view reports all four incoming views as a group;
                        // a press on an outgoing view reports the outgoing group. The holder's
                        // adapterPosition goes with either group.
                        if (v === binding?.clInBubble || v === binding?.ivInEmoji || v === binding?.inLikeTip?.root ||
                            v === binding?.tvInComment
                        ) {
                            onMessageLongClickListener!!.msgContentLongClick(
                                this@PostMusicBubbleProvider,
                                listOf(
                                    binding!!.clInBubble,
                                    binding!!.tvInComment,
                                    binding!!.ivInEmoji,
                                    binding!!.inLikeTip.root
                                ),
                                (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder?)!!.adapterPosition
                            )
                        } else {
                            onMessageLongClickListener!!.msgContentLongClick(
                                this@PostMusicBubbleProvider,
                                listOf(
                                    binding!!.clOutBubble,
                                    binding!!.tvOutComment,
                                    binding!!.ivOutEmoji,
                                    binding!!.outLikeTip.root
                                ),
                                (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder?)!!.adapterPosition
                            )
                        }
                    }
                    // Reached for any view once the guards pass; the listener is attached only to
                    // the eight views checked above.
                    return true
                }
                // Returning false lets the system treat the long press as not handled.
                return false
            }
        }
        // The same listener instance serves every view, and the === checks above tell them apart.
        binding?.clInBubble?.setOnLongClickListener(onLongClickListener)
        binding?.tvInComment?.setOnLongClickListener(onLongClickListener)
        binding?.ivInEmoji?.setOnLongClickListener(onLongClickListener)
        binding?.inLikeTip?.root?.setOnLongClickListener(onLongClickListener)
        binding?.clOutBubble?.setOnLongClickListener(onLongClickListener)
        binding?.tvOutComment?.setOnLongClickListener(onLongClickListener)
        binding?.ivOutEmoji?.setOnLongClickListener(onLongClickListener)
        binding?.outLikeTip?.root?.setOnLongClickListener(onLongClickListener)
    }

    /**
     * Wires click, long-click and resend handling once per created holder, whereas refreshHolder
     * only updates content on each bind.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.clInBubble, binding?.clOutBubble)
        setPhotoLongClickListener(binding?.ivPhoto)
        longClick()
        setResend(binding?.ivResend)
        // Hands the time, avatar, progress and resend views to addAlphaAnimatorView, separate from
        // the scale registrations made per bind in refreshHolder.
        addAlphaAnimatorView(
            binding?.tvTime,
            binding?.ivPhoto,
            binding?.pbSending,
            binding?.ivResend
        )
    }

    /**
     * Exposes this layout's avatar view to the base class; it is null while there is no binding.
     */
    override val ivPhoto: ImageView?
        get() = binding?.ivPhoto

    /**
     * Supplies the receipt sub-layout that refreshReceipt needs for outgoing messages; it is null
     * while there is no binding.
     */
    override fun getReceiptBinding(): ReceiptBinding? = binding?.layoutReceipt
}
