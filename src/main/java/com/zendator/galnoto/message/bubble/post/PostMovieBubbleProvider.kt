/*
 * Renders a chat bubble for a shared movie post, with an incoming layout (direct == 1) and an
 * outgoing one. Each side has its own cover, title, text, comment and like views, plus a merged
 * "post deleted" overlay. generateViewBinding inflates the layout and binds both overlays,
 * createHolder wires the listeners, and refreshHolder fills the views for each message bound. A
 * post counts as deleted when its pid is in the application-wide postDeletedIdList, and a
 * status-keyed refreshHolder overload updates only the send status or the deleted overlay without
 * a full rebind.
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
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMovie
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.tools.ext.loadHobbyCover
import java.text.ParseException
import databinding.MergeBubblePostDeletedBinding
import databinding.PostMovieBubbleBinding
import databinding.ReceiptBinding

/**
 * Keeps the two overlay bindings as fields because they are created once per inflated layout and
 * reused by every later bind; the generic binding itself comes from MessageReceiptBubble.
 */
class PostMovieBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) :
    MessageReceiptBubble<PostMovieBubbleBinding>(context, messageBubbleProvider) {
    /**
     * Deleted-post overlay found inside clContentIn; null until generateViewBinding has run, which
     * is why every use goes through safe calls.
     */
    private var inMessageMergeBubblePostDeletedBinding: MergeBubblePostDeletedBinding? = null
    /**
     * Same overlay for the outgoing side, found inside clContentOut.
     */
    private var outMessageMergeBubblePostDeletedBinding: MergeBubblePostDeletedBinding? = null


    /**
     * Full rebind for a possibly recycled holder. Because the views are reused across messages,
     * each branch sets visibility both ways instead of only showing what it needs; a view left
     * untouched would keep the state of the previous message. Messages that are not
     * ShsMessagePostMovie skip all of this and go straight to super.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessagePostMovie) {
            //如果是收件箱消息这小飞机直接显示成功
            if (message.direct == 1) {
                visibleViews(
                    binding?.ivPhoto,
                    binding?.clContentIn,
                    binding?.tvCommentIn,
                    binding?.ivLikeIn,
                    binding?.likeTipIn?.root
                )
                goneViews(
                    binding?.clContentOut,
                    binding?.tvCommentOut,
                    binding?.ivLikeOut,
                    binding?.likeTipOut?.root
                )
                // Incoming bubbles never show the sending spinner or the resend button; only the
                // outgoing branch calls showStatus.
                binding?.progressBar?.visibility = View.GONE
                binding?.ivResend?.visibility = View.GONE

                // Registers the left-side views, including the deleted overlay, for the scale
                // animation used by incoming bubbles.
                addLeftScaleAnimatorView(
                    binding?.clContentIn,
                    binding?.tvCommentIn,
                    binding?.ivLikeIn,
                    binding?.likeTipIn?.root,
                    inMessageMergeBubblePostDeletedBinding?.ivPostDeleted,
                    inMessageMergeBubblePostDeletedBinding?.viewPostDeleted
                )
            } else {
                // Outgoing side: hide the avatar and every incoming view, then show the outgoing
                // set.
                goneViews(
                    binding?.ivPhoto,
                    binding?.clContentIn,
                    binding?.tvCommentIn,
                    binding?.ivLikeIn,
                    binding?.likeTipIn?.root
                )
                visibleViews(
                    binding?.clContentOut,
                    binding?.tvCommentOut,
                    binding?.ivLikeOut,
                    binding?.likeTipOut?.root
                )

                // Send status drives progressBar and ivResend, and the read receipt is refreshed
                // only for outgoing bubbles.
                showStatus(message.status, binding?.progressBar, binding?.ivResend)
                refreshReceipt(position, message)

                // Outgoing counterpart of the scale-animator registration, using the right-side
                // views and overlay.
                addRightScaleAnimatorView(
                    binding?.clContentOut,
                    binding?.tvCommentOut,
                    binding?.ivLikeOut,
                    binding?.likeTipOut?.root,
                    outMessageMergeBubblePostDeletedBinding?.ivPostDeleted,
                    outMessageMergeBubblePostDeletedBinding?.viewPostDeleted
                )
            }
            //如果有deleted状态,采用不同的展示布局
            if (GalnoToApplication.instance()
                    .postDeletedIdList.contains((message as ShsMessagePostMovie).pid)
            ) {
                // Deleted post: show the overlay, hide cover, title, text, movie view and subtext,
                // and replace the bubble drawable with the flat pay_header_bg colour.
                // buildBookBackground is not called on this path, so the post's own colours are
                // not applied.
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.ivPostDeleted?.visibility = View.VISIBLE
                    inMessageMergeBubblePostDeletedBinding?.viewPostDeleted?.visibility = View.VISIBLE

                    binding?.layoutCoverIn?.visibility = View.GONE
                    binding?.tvTitleIn?.visibility = View.GONE
                    binding?.tvTextIn?.visibility = View.GONE
                    binding?.viewMovieIn?.visibility = View.GONE
                    binding?.tvSubTextIn?.visibility = View.GONE
                    binding?.clContentIn?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.pay_header_bg
                        )
                    )
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivPostDeleted?.visibility = View.VISIBLE
                    outMessageMergeBubblePostDeletedBinding?.viewPostDeleted?.visibility = View.VISIBLE

                    binding?.layoutCoverOut?.visibility = View.GONE
                    binding?.tvTitleOut?.visibility = View.GONE
                    binding?.tvTextOut?.visibility = View.GONE
                    binding?.viewMovieOut?.visibility = View.GONE
                    binding?.tvSubTextOut?.visibility = View.GONE
                    binding?.clContentOut?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.pay_header_bg
                        )
                    )
                }
            } else {
                // Not deleted: first undo any deleted state left by a previous bind, then reload
                // the cover. Title and subtext are not shown here; their visibility is decided by
                // the emptiness checks further down.
                if (message.direct == 1) {
                    inMessageMergeBubblePostDeletedBinding?.ivPostDeleted?.visibility = View.GONE
                    inMessageMergeBubblePostDeletedBinding?.viewPostDeleted?.visibility = View.GONE

                    binding?.layoutCoverIn?.visibility = View.VISIBLE
                    binding?.tvTextIn?.visibility = View.VISIBLE
                    binding?.viewMovieIn?.visibility = View.VISIBLE
                    binding?.ivCoverIn.loadHobbyCover(
                        context,
                        message.image,
                        GalnoToApplication.getInstance().resources.getDimension(2131165786).toInt(),
                        GalnoToApplication.getInstance().resources.getDimension(2131165785).toInt(),
                        2131232434
                    )
                    // This resource background is replaced a few lines later by
                    // buildBookBackground, which sets a new drawable on the same container.
                    binding?.clContentIn?.setBackgroundResource(R.drawable.bg_msg_in_post_movie)
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivPostDeleted?.visibility = View.GONE
                    outMessageMergeBubblePostDeletedBinding?.viewPostDeleted?.visibility = View.GONE

                    binding?.layoutCoverOut?.visibility = View.VISIBLE
                    binding?.tvTextOut?.visibility = View.VISIBLE
                    binding?.viewMovieOut?.visibility = View.VISIBLE
                    binding?.ivCoverOut.loadHobbyCover(
                        context,
                        message.image,
                        GalnoToApplication.getInstance().resources.getDimension(2131165786).toInt(),
                        GalnoToApplication.getInstance().resources.getDimension(2131165785).toInt(),
                        2131232434
                    )
                    binding?.clContentOut?.setBackgroundResource(R.drawable.bg_msg_out_post_movie)
                }
                // Runs after setBackgroundResource, so the gradient drawable built from
                // message.background, with its corner radii, becomes the final background of the
                // content view for this direction.
                buildBookBackground(message)

                // Title, text and subtext follow one rule: shown with their value when non-empty,
                // gone when null or empty, and only on the side chosen by direct.
                if (!TextUtils.isEmpty((message as ShsMessagePostMovie).title)) {
                    if (message.direct == 1) {
                        binding?.tvTitleIn?.visibility = View.VISIBLE
                        binding?.tvTitleIn?.text = message.title
                    } else {
                        binding?.tvTitleOut?.visibility = View.VISIBLE
                        binding?.tvTitleOut?.text = message.title
                    }
                } else {
                    if (message.direct == 1) {
                        binding?.tvTitleIn?.visibility = View.GONE
                    } else {
                        binding?.tvTitleOut?.visibility = View.GONE
                    }
                }
                if (!TextUtils.isEmpty(message.text)) {
                    if (message.direct == 1) {
                        binding?.tvTextIn?.visibility = View.VISIBLE
                        binding?.tvTextIn?.text = message.text
                    } else {
                        binding?.tvTextOut?.visibility = View.VISIBLE
                        binding?.tvTextOut?.text = message.text
                    }
                } else {
                    if (message.direct == 1) {
                        binding?.tvTextIn?.visibility = View.GONE
                    } else {
                        binding?.tvTextOut?.visibility = View.GONE
                    }
                }
                if (!TextUtils.isEmpty(message.subText)) {
                    if (message.direct == 1) {
                        binding?.tvSubTextIn?.visibility = View.VISIBLE
                        binding?.tvSubTextIn?.text = message.subText
                    } else {
                        binding?.tvSubTextOut?.visibility = View.VISIBLE
                        binding?.tvSubTextOut?.text = message.subText
                    }
                } else {
                    if (message.direct == 1) {
                        binding?.tvSubTextIn?.visibility = View.GONE
                    } else {
                        binding?.tvSubTextOut?.visibility = View.GONE
                    }
                }
            }

            // Like and emoji UI is delegated to PostLikeTipUiHelper, which gets both sides' views
            // and the direction; it runs for deleted posts as well.
            PostLikeTipUiHelper.bindLikeReaction(
                context,
                message.direct, message.emoji, message.comment,
                getGender(),
                binding?.ivLikeIn, binding?.ivLikeOut,
                binding?.likeTipIn?.root, binding?.likeTipIn?.tvLikeTip,
                binding?.likeTipOut?.root, binding?.likeTipOut?.tvLikeTip
            )
            // The comment is shown on the matching side whenever it is non-empty, deleted post or
            // not.
            if (!TextUtils.isEmpty(message.comment)) {
                if (message.direct == 1) {
                    binding?.tvCommentIn?.visibility = View.VISIBLE
                    binding?.tvCommentIn?.text = message.comment
                } else {
                    binding?.tvCommentOut?.visibility = View.VISIBLE
                    binding?.tvCommentOut?.text = message.comment
                }

            } else {
                if (message.direct == 1) {
                    binding?.tvCommentIn?.visibility = View.GONE
                } else {
                    binding?.tvCommentOut?.visibility = View.GONE
                }
            }


            // The timestamp is shown when the provider returns no list (null or empty) or when
            // this message's uuid is in it. For example, with a list of ["a", "b"] only messages a
            // and b show their time.
            val msgIdList: List<String>? =
                messageBubbleProvider.showTimeMsgIdList()
            if (msgIdList.isNullOrEmpty() || messageBubbleProvider.showTimeMsgIdList()
                    .contains(message.uuid)
            ) {
                binding?.tvTime?.visibility = View.VISIBLE
                // If createTime cannot be parsed, the time view is hidden rather than left showing
                // text from a recycled holder.
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            } else {
                binding?.tvTime?.visibility = View.GONE
            }
        }
        // Always reached, for every message type, after this class has done its own binding.
        super.refreshHolder(position, message)

    }

    /**
     * Inflates without attaching to parent, then binds the merge layout once to each content
     * container so the overlay views are looked up inside clContentIn and clContentOut. It must
     * run before refreshHolder, or the overlay fields stay null and the deleted state is never
     * shown.
     */
    override fun generateViewBinding(parent: ViewGroup): PostMovieBubbleBinding? {
        val inflate = PostMovieBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
        inMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(inflate.clContentIn)
        outMessageMergeBubblePostDeletedBinding = MergeBubblePostDeletedBinding.bind(inflate.clContentOut)
        return inflate
    }

    /**
     * Avatar view handed to the base class; refreshHolder shows it only for incoming bubbles.
     */
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    /**
     * Receipt views used by refreshReceipt in the base class.
     */
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.layoutReceipt
    }


    /**
     * Partial refresh keyed by a status string. "refresh_status" acts only on outgoing messages
     * (direct == 0), updating the spinner, the resend button and the receipt, and does nothing for
     * incoming ones. "refresh_post_deleted" applies the deleted layout directly without checking
     * postDeletedIdList. Any other key is passed to super.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            if (message.direct == 0) {
                showStatus(message.status, binding?.progressBar, binding?.ivResend)
                refreshReceipt(position, message)
            }
        } else if (status == "refresh_post_deleted") {
            if (message is ShsMessagePostMovie) {
                if (message.direct == 1) {

                    inMessageMergeBubblePostDeletedBinding?.ivPostDeleted?.visibility = View.VISIBLE
                    inMessageMergeBubblePostDeletedBinding?.viewPostDeleted?.visibility = View.VISIBLE
                    binding?.layoutCoverIn?.visibility = View.GONE
                    binding?.tvTitleIn?.visibility = View.GONE
                    binding?.tvTextIn?.visibility = View.GONE
                    binding?.viewMovieIn?.visibility = View.GONE
                    binding?.tvSubTextIn?.visibility = View.GONE

                    binding?.clContentIn?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.pay_header_bg
                        )
                    )
                } else {
                    outMessageMergeBubblePostDeletedBinding?.ivPostDeleted?.visibility = View.VISIBLE
                    outMessageMergeBubblePostDeletedBinding?.viewPostDeleted?.visibility = View.VISIBLE

                    binding?.layoutCoverOut?.visibility = View.GONE
                    binding?.tvTitleOut?.visibility = View.GONE
                    binding?.tvTextOut?.visibility = View.GONE
                    binding?.viewMovieOut?.visibility = View.GONE
                    binding?.tvSubTextOut?.visibility = View.GONE

                    binding?.clContentOut?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.pay_header_bg
                        )
                    )


                }
            }
        } else super.refreshHolder(position, message, status)
    }


    /**
     * Builds the content background from message.background. A value containing "-" becomes a
     * top-to-bottom linear gradient from its first two parts, e.g. "#FF8800-#0088FF" puts the
     * first colour at the top and the second at the bottom; any later parts are ignored. Any other
     * value is parsed as one solid colour. A null value still yields a shape with only corner
     * radii.
     */
    private fun buildBookBackground(message: ShsMessagePostMovie) {
        val gradientDrawable: GradientDrawable?
        gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        val packagePostBg = message.background
        packagePostBg?.let {
            if (packagePostBg.contains("-")) {
                try {
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM

                    val colors = IntArray(2)

                    val colorsString: List<String> = packagePostBg.split("-")
                    if (colorsString.isNotEmpty()) {
                        colors[0] = Color.parseColor(colorsString[0])
                        if (colorsString.size > 1) {
                            colors[1] = Color.parseColor(colorsString[1])
                        }
                        gradientDrawable.colors = colors
                    }
                } catch (e: IllegalArgumentException) {
                    // If a colour fails to parse, the error is logged and the drawable is used
                    // anyway, with the gradient type and orientation set but no colours assigned.
                    Logger.e("post_background_color", "parse background color %s exception : ", e, packagePostBg)
                }
            } else {
                try {
                    gradientDrawable.setColor(Color.parseColor(packagePostBg))
                } catch (e: IllegalArgumentException) {
                    // The solid-colour parse failure is logged the same way, leaving the drawable
                    // without a colour.
                    Logger.e("post_background_color", "parse background color %s exception : ", e, packagePostBg)
                }
            }
        }

        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Incoming bubbles get 6dp on the bottom-left corner and outgoing bubbles on
        // the bottom-right, with 20dp on the other three.
        val radius: Float = dpf(20)
        val ltrRadius: Float = dpf(6)
        if (message.direct == 1) {
            gradientDrawable.setCornerRadii(
                floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    ltrRadius,
                    ltrRadius
                )
            )
        } else {
            gradientDrawable.setCornerRadii(
                floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    ltrRadius,
                    ltrRadius,
                    radius,
                    radius
                )
            )
        }
        // The drawable goes onto the content container of the side given by direct; nothing
        // happens if the binding is gone.
        val viewBg: View? = if (message.direct == 1) {
            binding?.clContentIn
        } else {
            binding?.clContentOut
        }
        viewBg?.setBackground(gradientDrawable)
    }

    /**
     * One shared listener for all eight content views. It reports to onMessageLongClickListener
     * only when the holder reference is still alive and both the listener and the binding exist. A
     * view from the incoming group passes the four incoming views and the holder's
     * adapterPosition, and the outgoing group does the same with its own four views.
     */
    private fun longClick() {
        val longClickListener =
            View.OnLongClickListener { view: View? ->
                if (view != null && bubbleViewHolderWeakReference != null && bubbleViewHolderWeakReference!!.get() != null && onMessageLongClickListener != null && binding != null) {
                    if (view === binding?.clContentIn || view === binding?.ivLikeIn || view === binding?.likeTipIn?.root || view === binding?.tvCommentIn) {
                        onMessageLongClickListener!!.msgContentLongClick(
                            this@PostMovieBubbleProvider,
                            listOf(
                                binding?.clContentIn!!,
                                binding?.tvCommentIn!!,
                                binding?.ivLikeIn!!,
                                binding?.likeTipIn!!.root
                            ),
                            bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                        )
                    } else if (view === binding?.clContentOut || view === binding?.ivLikeOut || view === binding?.likeTipOut?.root || view === binding?.tvCommentOut) {
                        onMessageLongClickListener!!.msgContentLongClick(
                            this@PostMovieBubbleProvider,
                            listOf(binding?.clContentOut!!, binding?.tvCommentOut!!, binding?.ivLikeOut!!, binding?.likeTipOut!!.root),
                            bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                        )
                    }
                    // The press is consumed whenever those preconditions hold, even if the view
                    // matched neither group; otherwise it returns false so the press is not
                    // handled here.
                    true
                } else false
            }
        binding?.clContentIn?.setOnLongClickListener(longClickListener)
        binding?.tvCommentIn?.setOnLongClickListener(longClickListener)
        binding?.ivLikeIn?.setOnLongClickListener(longClickListener)
        binding?.likeTipIn?.root?.setOnLongClickListener(longClickListener)
        binding?.clContentOut?.setOnLongClickListener(longClickListener)
        binding?.tvCommentOut?.setOnLongClickListener(longClickListener)
        binding?.ivLikeOut?.setOnLongClickListener(longClickListener)
        binding?.likeTipOut?.root?.setOnLongClickListener(longClickListener)
    }

    /**
     * Wires listeners for both sides together, since the same holder may later show either
     * direction. The time, avatar, spinner and resend views are registered for the alpha
     * animation.
     */
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(
            binding?.clContentIn, binding?.clContentOut
        )
        setPhotoLongClickListener(binding?.ivPhoto)
        longClick()
        setResend(binding?.ivResend)
        addAlphaAnimatorView(
            binding?.tvTime, binding?.ivPhoto, binding?.progressBar, binding?.ivResend
        )
    }

}
