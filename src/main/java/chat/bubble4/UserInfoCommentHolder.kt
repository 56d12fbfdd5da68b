/*
 * Renders a chat message that carries a user-info comment, using one of two layouts. When direct
 * is 1 it uses the left card, with the title in timeText and the comment in nameText; for any
 * other value it uses the right card with a send-status indicator, the title in titleText and the
 * comment in contentText. bindMessage fills the chosen side, then sets the comment and the
 * relative-time subtitle, and finally hands off to ReceiptBubble. onStatusChanged later refreshes
 * only the send indicator, and inflateViews wires click, long-click and resend targets. Every view
 * access goes through binding?., so nothing happens while binding is null.
 */
package chat.bubble4

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.binding.MessageBubbleBinding
import app.binding.StatsTextBinding
import app.chat2.MessageAdapter
import app.format.TimeFormatter
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import java.text.ParseException

/**
 * Bubble holder built on ReceiptBubble, with MessageBubbleBinding as its root binding.
 */
class UserInfoCommentHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : ReceiptBubble<MessageBubbleBinding>(context, messageBubbleProvider) {


    /**
     * Only ShsMessageUserInfoComment instances are filled in here; any other message type skips
     * directly to super.bindMessage.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {

        if (message is ShsMessageUserInfoComment) {
            // Only the value 1 selects the left layout; 0 and every other value fall to the right
            // layout with send status.
            if (message.direct == 1) {
                binding?.userInfoGroup?.visibility = View.VISIBLE
                binding?.avatarGroup?.visibility = View.GONE

                // The left layout has no send state, so the progress and corner indicators are
                // hidden.
                binding?.loadingProgress?.visibility = View.GONE
                binding?.cornerImage?.visibility = View.GONE

                val statusDrawable: Drawable?
                if ("好友说我" == message.title) {
                    statusDrawable = ContextCompat.getDrawable(context, R.drawable.icon_sayme)
                    if (statusDrawable != null) {
                        // setCompoundDrawables draws using the drawable's current bounds, so
                        // without setBounds the icon would have zero size. If getDrawable returns
                        // null, the view's existing compound drawables are left unchanged.
                        statusDrawable.setBounds(
                            0,
                            0, statusDrawable.minimumWidth,
                            statusDrawable.minimumHeight
                        )
                        binding?.timeText?.setCompoundDrawables(statusDrawable, null, null, null)
                    }
                } else {
                    statusDrawable = ContextCompat.getDrawable(context, R.drawable.icon_findme)
                    if (statusDrawable != null) {
                        statusDrawable.setBounds(
                            0,
                            0, statusDrawable.minimumWidth,
                            statusDrawable.minimumHeight
                        )
                        binding?.timeText?.setCompoundDrawables(statusDrawable, null, null, null)
                    }
                }
                binding?.timeText?.text = message.title
                // The card receives the message's list as given.
                binding?.leftCard?.setShowArray(message.list)

                // Registers the left-side views for long-click tracking; the right side registers
                // resend views instead.
                trackLongClickViews(binding?.cardLayout, binding?.nameText)
            } else {
                binding?.userInfoGroup?.visibility = View.GONE
                binding?.avatarGroup?.visibility = View.VISIBLE
                val status = message.status
                // The raw status decides how the progress and corner indicators are shown.
                updateSendStatus(status, binding?.loadingProgress, binding?.cornerImage)

                // Runs after the send status is set, using the adapter position passed to
                // bindMessage.
                updateBubbleState(position, message)

                val statusDrawable: Drawable?
                if ("好友说我" == message.title) {
                    statusDrawable = ContextCompat.getDrawable(context, R.drawable.icon_sayme)
                    if (statusDrawable != null) {
                        statusDrawable.setBounds(
                            0,
                            0, statusDrawable.minimumWidth,
                            statusDrawable.minimumHeight
                        )
                        binding?.titleText?.setCompoundDrawables(statusDrawable, null, null, null)
                    }
                } else {
                    statusDrawable = ContextCompat.getDrawable(context, R.drawable.icon_findme)
                    if (statusDrawable != null) {
                        statusDrawable.setBounds(
                            0,
                            0, statusDrawable.minimumWidth,
                            statusDrawable.minimumHeight
                        )
                        binding?.titleText?.setCompoundDrawables(statusDrawable, null, null, null)
                    }
                }
                binding?.titleText?.text = message.title
                binding?.rightCard?.setShowArray(message.list)
                trackResendViews(binding?.bubbleLayout, binding?.contentText)
            }
            // With an empty comment, the text view is hidden.
            if (message.comment.isNotEmpty()) {
                // The comment goes to nameText on the left and to contentText on the right; the
                // view for the other side is not touched.
                val textView = if (message.direct == 1) binding?.nameText else binding?.contentText
                textView?.visibility = View.VISIBLE
                if (message.direct == 1) {
                    binding?.nameText?.text = message.comment
                } else {
                    binding?.contentText?.text = message.comment
                }
            } else {
                val textView = if (message.direct == 1) binding?.nameText else binding?.contentText
                textView?.visibility = View.GONE
            }
            // The subtitle shows when visibleUids is null or empty, or contains this message's
            // uuid; for example, with visibleUids [a] and uuid b it is hidden.
            if (bubbleProvider.visibleUids == null || bubbleProvider.visibleUids.isEmpty() || bubbleProvider.visibleUids.contains(
                    message.uuid
                )
            ) {
                binding?.subtitleText?.visibility = View.VISIBLE
                try {
                    binding?.subtitleText?.text = TimeFormatter.instance.formatRelativeDate(
                        message.createTime
                    )
                } catch (e: ParseException) {
                    // A createTime that TimeFormatter cannot parse hides the subtitle instead of
                    // showing a partial value.
                    binding?.subtitleText?.visibility = View.GONE
                }
            } else {
                binding?.subtitleText?.visibility = View.GONE
            }
        }


        // Runs for every message, after this holder has set its own fields.
        super.bindMessage(position, message)
    }


    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        when (status) {
            "refresh_status" -> {
                // Only direct 0 is refreshed, so a right-side message with some other direct value
                // ignores refresh_status; this status never reaches super.
                if (message.direct == 0) {
                    val statusCode = message.status
                    updateSendStatus(statusCode, binding?.loadingProgress, binding?.cornerImage)
                    updateBubbleState(position, message)
                }
            }

            else -> super.onStatusChanged(position, message, status)
        }

    }


    override fun createBinding(parent: ViewGroup): MessageBubbleBinding {
        // Inflated without attaching to the parent, leaving the parent to add the view.
        return MessageBubbleBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun inflateViews(root: View) {
        // The avatar takes plain clicks and long clicks; the card and bubble layouts take click
        // listeners.
        setClickView(binding?.avatarImage)
        setClickListeners(binding?.cardLayout, binding?.bubbleLayout)
        setLongClickView(binding?.avatarImage)
        bindLongClickListeners()
        // The corner image is the resend target, matching its role as the failed-send indicator in
        // updateSendStatus.
        setResendClickView(binding?.cornerImage)

        trackClickViews(
            binding?.subtitleText,
            binding?.avatarImage,
            binding?.loadingProgress,
            binding?.cornerImage
        )
    }

    override fun getPhotoView(): ImageView? {
        return binding?.avatarImage
    }

    /**
     * The no-argument overload returns the nested userInfo binding, and null while the main
     * binding is null.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.userInfo
    }

    private fun bindLongClickListeners() {
        // A long press on either part of a bubble reports the card layout together with its text
        val longClickListener = View.OnLongClickListener { v: View? ->
            if (v == null || viewHolder == null || viewHolder!!.get() == null || adapterListener == null || binding == null) {
                // Returning false leaves the long press unconsumed when the holder lacks its view
                // holder, listener or binding.
                return@OnLongClickListener false
            }
            // Either view of a pair reports the same two-view list, so both are selected together.
            if (v == binding?.cardLayout || v == binding?.nameText) {
                adapterListener!!.onItemSelected(
                    this@UserInfoCommentHolder,
                    listOf(binding!!.cardLayout, binding!!.nameText),
                    (viewHolder!!.get()!! as MessageAdapter.MessageViewHolder).adapterPosition
                )
                return@OnLongClickListener true
            }
            if (v == binding?.bubbleLayout || v == binding?.contentText) {
                adapterListener!!.onItemSelected(
                    this@UserInfoCommentHolder,
                    listOf(binding!!.bubbleLayout, binding!!.contentText),
                    (viewHolder!!.get()!! as MessageAdapter.MessageViewHolder).adapterPosition
                )
                return@OnLongClickListener true
            }
            // Any other view with this listener still consumes the long press, without reporting a
            // selection.
            true
        }
        // The same listener is attached to all four views, which is how the view comparisons above
        // tell the pairs apart.
        binding?.cardLayout?.setOnLongClickListener(longClickListener)
        binding?.nameText?.setOnLongClickListener(longClickListener)
        binding?.bubbleLayout?.setOnLongClickListener(longClickListener)
        binding?.contentText?.setOnLongClickListener(longClickListener)
    }
}
