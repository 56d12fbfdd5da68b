/*
 * Renders a chat bubble for a shared post-book message in an incoming (direct 1) or outgoing
 * layout. Both layouts live in one inflated binding, and the side that isn't used is hidden.
 * generateViewBinding inflates the layout and binds a deleted-post overlay inside each content
 * container. createHolder then wires the click and long-click handlers once, and the full
 * refreshHolder repaints every view on each bind. The three-argument refreshHolder applies partial
 * updates keyed by a status string, so a send status or a deletion can change without a full
 * rebind.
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
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostBook
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.tools.ext.loadHobbyCover
import databinding.MergeBubblePostDeletedBinding
import databinding.PostBookBubbleBinding
import databinding.ReceiptBinding
import java.text.ParseException

// direct: 1 = incoming message, 0 = outgoing message
class PostBookBubbleProvider constructor(
    context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageReceiptBubble<PostBookBubbleBinding>(context, messageBubbleProvider){
    /**
     * Overlay views bound inside clContentIn by generateViewBinding. The field is null until that
     * runs, so every use goes through safe calls.
     */
    private var inMessageMergeBubblePostDeletedBinding: MergeBubblePostDeletedBinding ?= null
    /**
     * Same overlay layout, bound a second time inside clContentOut, so the outgoing side gets its
     * own separate views.
     */
    private var outMessageMergeBubblePostDeletedBinding: MergeBubblePostDeletedBinding ?= null

    /**
     * Messages that aren't ShsMessagePostBook skip all bubble-specific work and only reach the
     * superclass call at the end.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessagePostBook) {
            // Incoming side shows the avatar and the In views and hides the Out views. The sending
            // progress and resend views are cleared because only the outgoing branch drives them
            // through showStatus.
            if (message.direct == 1) {
                visibleViews(binding?.ivPhoto, binding?.clContentIn, binding?.tvCommentIn, binding?.ivLikeIn,
                    binding?.likeReactionIn?.root)
                goneViews(binding?.clContentOut, binding?.tvCommentOut, binding?.ivLikeOut,
                    binding?.likeReactionOut?.root)
                binding?.progressSending?.setVisibility(View.GONE)
                binding?.ivResend?.setVisibility(View.GONE)
                // Registers the incoming views, including both deleted-overlay views, with the
                // left scale animator. The outgoing branch passes its own set to the same method.
                addLeftScaleAnimatorView(binding?.clContentIn, binding?.tvCommentIn, binding?.ivLikeIn, binding?.likeReactionIn?.root,
                    inMessageMergeBubblePostDeletedBinding?.ivDeleted, inMessageMergeBubblePostDeletedBinding?.deletedTip
                )
            } else {
                goneViews(binding?.ivPhoto, binding?.clContentIn, binding?.tvCommentIn, binding?.ivLikeIn,
                    binding?.likeReactionIn?.root)
                visibleViews(binding?.clContentOut, binding?.tvCommentOut, binding?.ivLikeOut,
                    binding?.likeReactionOut?.root)
                // Outgoing side reflects the send status on the progress and resend views and
                // updates the receipt for this position.
                showStatus(message.status, binding?.progressSending, binding?.ivResend)
                refreshReceipt(position, message)

                addLeftScaleAnimatorView(binding?.clContentOut, binding?.tvCommentOut, binding?.ivLikeOut,
                    binding?.likeReactionOut?.root, outMessageMergeBubblePostDeletedBinding?.ivDeleted,
                    outMessageMergeBubblePostDeletedBinding?.deletedTip
                )
            }

            // Deletion is decided by the app-wide run cache of deleted post ids, checked against
            // message.pid on every bind. A recycled holder therefore switches between the deleted
            // and normal states according to the current message.
            if (GalnoToApplication.getAppRunCache().postDeletedIdList.contains(message.pid)) {
                //post deleted
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.ivDeleted?.setVisibility(View.VISIBLE)
                    inMessageMergeBubblePostDeletedBinding?.deletedTip?.setVisibility(View.VISIBLE)
                    binding?.postContentIn?.setVisibility(View.GONE)
                    binding?.tvTitleIn?.setVisibility(View.GONE)
                    binding?.tvTextIn?.setVisibility(View.GONE)
                    binding?.postExtraIn?.setVisibility(View.GONE)
                    // A plain color replaces the bubble drawable while the post is gone.
                    // buildBookBackground is not called in this branch, so no gradient is applied.
                    binding?.clContentIn?.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.color_item_message_background))
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivDeleted?.setVisibility(View.VISIBLE)
                    outMessageMergeBubblePostDeletedBinding?.deletedTip?.setVisibility(View.VISIBLE)
                    binding?.postContentOut?.setVisibility(View.GONE)
                    binding?.tvTitleOut?.setVisibility(View.GONE)
                    binding?.tvTextOut?.setVisibility(View.GONE)
                    binding?.postExtraOut?.setVisibility(View.GONE)
                    binding?.clContentOut?.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.color_item_message_background))
                }
            } else {
                // Each view hidden by the deleted branch is made visible again here, because the
                // holder may have shown a deleted post before. The title is handled separately
                // below, depending on whether title text exists.
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.ivDeleted?.setVisibility(View.GONE)
                    inMessageMergeBubblePostDeletedBinding?.deletedTip?.setVisibility(View.GONE)
                    binding?.postContentIn?.setVisibility(View.VISIBLE)
                    binding?.tvTextIn?.setVisibility(View.VISIBLE)
                    binding?.postExtraIn?.setVisibility(View.VISIBLE)
                    // Loads message.image into the cover, with two sizes read from dimension
                    // resources and ic_avatar_post as the fallback drawable.
                    loadHobbyCover(binding?.ivCoverIn, context, message.image,
                        GalnoToApplication.getInstance().getResources()
                            .getDimension(2131165784).toInt(),
                        GalnoToApplication.getInstance().getResources()
                            .getDimension(2131165783).toInt(),
                        R.drawable.ic_avatar_post
                    )
                    // This resource background is replaced a few lines later by the drawable that
                    // buildBookBackground sets on the same container.
                    binding?.clContentIn?.setBackgroundResource(R.drawable.background_message_in)
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivDeleted?.setVisibility(View.GONE)
                    outMessageMergeBubblePostDeletedBinding?.deletedTip?.setVisibility(View.GONE)
                    binding?.postContentOut?.setVisibility(View.VISIBLE)
                    binding?.tvTextOut?.setVisibility(View.VISIBLE)
                    binding?.postExtraOut?.setVisibility(View.VISIBLE)
                    loadHobbyCover(binding?.ivCoverOut, context, message.image,
                        GalnoToApplication.getInstance().getResources()
                            .getDimension(2131165784).toInt(),
                        GalnoToApplication.getInstance().getResources()
                            .getDimension(2131165783).toInt(),
                        R.drawable.ic_avatar_post
                    )
                    binding?.clContentOut?.setBackgroundResource(R.drawable.background_message_out)
                }

                buildBookBackground(message)
                // An empty or null title hides the title view; otherwise the view is shown and
                // filled. Each if-expression picks the In or Out view by direction, and the safe
                // call then applies to whichever view was chosen.
                if (TextUtils.isEmpty(message.title)) {
                    if (message.direct == 1) {
                        binding?.tvTitleIn
                    } else {
                        binding?.tvTitleOut
                    }?.setVisibility(View.GONE)
                } else {
                    if (message.direct == 1) {
                        binding?.tvTitleIn
                    } else {
                        binding?.tvTitleOut
                    }?.setVisibility(View.VISIBLE)
                    if (message.direct == 1) {
                        binding?.tvTitleIn
                    } else {
                        binding?.tvTitleOut
                    }?.setText(message.title)
                }
                // Body text is set on every non-deleted bind, with no empty check, so a null text
                // clears the view.
                if (message.direct == 1) {
                    binding?.tvTextIn
                } else {
                    binding?.tvTextOut
                }?.setText(message.text)
            }

            //like reaction
            PostLikeTipUiHelper.bindLikeReaction(
                context,
                message.direct,
                message.emoji,
                message.comment,
                getGender(),
                binding?.ivLikeIn,
                binding?.ivLikeOut,
                binding?.likeReactionIn?.root,
                binding?.likeReactionIn?.tvReaction,
                binding?.likeReactionOut?.root,
                binding?.likeReactionOut?.tvReaction
            )

            // The like reaction is bound just above with the views from both sides. Here the
            // current side's comment view shows only when comment text exists.
            if (TextUtils.isEmpty(message.comment)) {
                if (message.direct == 1) {
                    binding?.tvCommentIn
                } else {
                    binding?.tvCommentOut
                }?.setVisibility(View.GONE)
            } else {
                if (message.direct == 1) {
                    binding?.tvCommentIn
                } else {
                    binding?.tvCommentOut
                }?.setVisibility(View.VISIBLE)
                if (message.direct == 1) {
                    binding?.tvCommentIn
                } else {
                    binding?.tvCommentOut
                }?.setText(message.comment)
            }

            //time
            val showTimeMsgIdList = messageBubbleProvider.showTimeMsgIdList()
            // Time is hidden only when the provider's list is non-null, non-empty and lacks this
            // uuid; a null or empty list shows the time on every bubble. Example: with list [a,
            // b], a message with uuid c hides its time and a message with uuid a shows it.
            if (showTimeMsgIdList != null && showTimeMsgIdList.isNotEmpty() && (!messageBubbleProvider.showTimeMsgIdList().contains(message.uuid))) {
                binding?.tvTime?.setVisibility(View.GONE)
            } else {
                binding?.tvTime?.setVisibility(View.VISIBLE)
                // If DateUtils can't parse createTime, the ParseException hides the label instead
                // of letting the bind fail.
                try {
                    binding?.tvTime?.setText(DateUtils.getMessageTime(message.createTime))
                } catch (e: ParseException) {
                    binding?.tvTime?.setVisibility(View.GONE)
                }
            }

        }
        // Runs for every message type, after the bubble-specific views have been set.
        super.refreshHolder(position, message)
    }

    /**
     * Inflates with the bubble's context and doesn't attach to parent. The two overlay fields are
     * filled here, so both refreshHolder methods depend on this having run first.
     */
    override fun generateViewBinding(parent: ViewGroup): PostBookBubbleBinding {
        val bubbleBinding = PostBookBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
        inMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(bubbleBinding.clContentIn)
        outMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(bubbleBinding.clContentOut)
        return bubbleBinding
    }

    /**
     * The refresh_status key only touches outgoing messages, because incoming bubbles hide the
     * status views in the full refresh.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            if (message.direct == 0) {
                showStatus(message.status, binding?.progressSending, binding?.ivResend)
                refreshReceipt(position, message)
            }
        } else if ("refresh_post_deleted" == status) {
            if (message is ShsMessagePostBook) {
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.ivDeleted?.setVisibility(View.VISIBLE)
                    inMessageMergeBubblePostDeletedBinding?.deletedTip?.setVisibility(View.VISIBLE)
                    binding?.postContentIn?.setVisibility(View.GONE)
                    binding?.tvTitleIn?.setVisibility(View.GONE)
                    binding?.tvTextIn?.setVisibility(View.GONE)
                    binding?.postExtraIn?.setVisibility(View.GONE)
                    binding?.clContentIn?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_item_message_background))
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivDeleted?.setVisibility(View.VISIBLE)
                    outMessageMergeBubblePostDeletedBinding?.deletedTip?.setVisibility(View.VISIBLE)
                    binding?.postContentOut?.setVisibility(View.GONE)
                    binding?.tvTitleOut?.setVisibility(View.GONE)
                    binding?.tvTextOut?.setVisibility(View.GONE)
                    binding?.postExtraOut?.setVisibility(View.GONE)
                    binding?.clContentOut?.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.color_item_message_background))
                }
            }
        } else {
            // Any other status key is handled by the superclass.
            super.refreshHolder(position, message, status)
        }
    }

    /**
     * Builds a rectangle background from entry.background. A value containing '-' becomes a
     * top-to-bottom two-color gradient; any other value becomes a solid color. A null value leaves
     * an uncolored rectangle that still gets the corner radii and is still set on the container.
     */
    private fun buildBookBackground(entry: ShsMessagePostBook) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setShape(GradientDrawable.RECTANGLE)
        val backgroundString : String?= entry.background
        if (backgroundString != null) {
            if (backgroundString.contains("-")) {
                try {
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    // Both stops start transparent. For '#FF0000-#0000FF', split gives two parts,
                    // which become the top and bottom colors.
                    val colors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
                    val split = backgroundString.split("-")
                    if (split.isNotEmpty()) {
                        colors[0] = Color.parseColor(split[0])
                        if (split.size > 1) {
                            // If either part is rejected by Color.parseColor, the
                            // IllegalArgumentException skips the colors assignment, and the
                            // failure is logged with the raw string.
                            colors[1] = Color.parseColor(split[1])
                        }
                        gradientDrawable.colors = colors
                    }
                } catch (exception: IllegalArgumentException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", exception, backgroundString)
                }
            } else {
                try {
                    // A single value such as '#336699' gives a solid fill. An unparseable value is
                    // logged and leaves the rectangle uncolored.
                    gradientDrawable.setColor(Color.parseColor(backgroundString))
                } catch (exception: IllegalArgumentException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", exception, backgroundString)
                }
            }
        }
        if (entry.direct == 1) {
            // The radii are pairs for top-left, top-right, bottom-right and bottom-left. Incoming
            // bubbles get a 6dp bottom-left corner and outgoing ones a 6dp bottom-right corner,
            // with 20dp on the other corners.
            gradientDrawable.cornerRadii = floatArrayOf(dpf(20), dpf(20), dpf(20), dpf(20), dpf(20), dpf(20), dpf(6), dpf(6))
        } else {
            gradientDrawable.cornerRadii = floatArrayOf(dpf(20), dpf(20), dpf(20), dpf(20), dpf(6), dpf(6), dpf(20), dpf(20))
        }
        // Set on the current side's container, replacing the resource background applied in
        // refreshHolder.
        if (entry.direct == 1) {
            binding?.clContentIn
        } else {
            binding?.clContentOut
        }?.setBackground(gradientDrawable)
    }

    /**
     * One shared listener serves eight views. On a long-press it reports that side's group of four
     * views and the holder's adapter position to onMessageLongClickListener. It returns false,
     * leaving the event unconsumed, when the view, binding, listener or weakly held view holder is
     * missing.
     */
    private fun longClick() {
        val viewLongClickEvent = View.OnLongClickListener() { view ->
            if (null != view && null != binding && null != onMessageLongClickListener && null != bubbleViewHolderWeakReference && null != bubbleViewHolderWeakReference!!.get()) {
                if (view == binding?.clContentIn || view == binding?.ivLikeIn || view == binding?.likeReactionIn?.root ||
                    view == binding?.tvCommentIn) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this@PostBookBubbleProvider,
                        listOf<View>(
                            binding!!.clContentIn,
                            binding!!.tvCommentIn,
                            binding!!.ivLikeIn,
                            binding!!.likeReactionIn.root
                        ),
                        (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder?)!!.adapterPosition
                    )
                } else if (view == binding?.clContentOut || view == binding?.ivLikeOut || view == binding?.likeReactionOut?.root
                    || view == binding?.tvCommentOut) {
                    onMessageLongClickListener!!.msgContentLongClick(
                        this@PostBookBubbleProvider,
                        listOf<View>(
                            binding!!.clContentOut,
                            binding!!.tvCommentOut,
                            binding!!.ivLikeOut,
                            binding!!.likeReactionOut.root
                        ),
                        (bubbleViewHolderWeakReference!!.get() as MessageAdapter.BubbleViewHolder?)!!.adapterPosition
                    )
                }
                // Returns true whenever those checks pass, even if the view matched neither side's
                // group.
                true
            } else false
        }
        // The listener is attached to the views of both sides. Called once per holder from
        // createHolder, so it is attached to each view only once.
        binding?.clContentIn?.setOnLongClickListener(viewLongClickEvent)
        binding?.tvCommentIn?.setOnLongClickListener(viewLongClickEvent)
        binding?.ivLikeIn?.setOnLongClickListener(viewLongClickEvent)
        binding?.likeReactionIn?.root?.setOnLongClickListener(viewLongClickEvent)
        binding?.clContentOut?.setOnLongClickListener(viewLongClickEvent)
        binding?.tvCommentOut?.setOnLongClickListener(viewLongClickEvent)
        binding?.ivLikeOut?.setOnLongClickListener(viewLongClickEvent)
        binding?.likeReactionOut?.root?.setOnLongClickListener(viewLongClickEvent)
    }

    /**
     * Runs after the binding exists and wires the click, long-click, resend and alpha animation.
     * Message-specific visibility and content are set later by refreshHolder.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.clContentIn, binding?.clContentOut)
        setPhotoLongClickListener(binding?.ivPhoto)
        longClick()
        setResend(binding?.ivResend)
        addAlphaAnimatorView(binding?.tvTime,
            binding?.ivPhoto,
            binding?.progressSending,
            binding?.ivResend
        )
    }

    /**
     * Exposes the avatar view to the base class. The value is null before the binding is created.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Gives the base class the receipt layout from this bubble's binding, or null before
     * inflation.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.layoutReceipt
    }
}
