/*
 * Binds a group-comment message into one of two panels, picked by the message's direct value, and
 * then hands the message to ReceiptBubble's own binding. If the message's gid is in the app run
 * cache's group delete list, the panel gets another background and a fixed height, and its title
 * and text views are swapped for a second pair. onStatusChanged applies that same look when a
 * "message_group_delete" status arrives, and it refreshes send state on "refresh_status".
 * inflateViews wires the click, long-click and resend views, and the long-click listener reports
 * each side's pair of views to adapterListener with the holder's adapter position.
 */
package im.groupcomment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProfileDetailBinding
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.goneAll
import app.view3.visibleAll
import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import java.text.ParseException

class GroupCommentHolder2(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : ReceiptBubble<ProfileDetailBinding>(context, messageBubbleProvider) {
    override fun bindMessage(i: Int, message: ShsMessage) {
        if (message is ShsMessageGroupComment) {
            // A direct of 1 uses groupDetail, with line and tvName. Any other value uses
            // groupDetail2, with line2 and tvUnread. Progress and ivNext are hidden for direct 1
            // so a reused holder shows no send state left from an earlier message.
            if (message.direct == 1) {
                binding?.groupDetail?.visibility = View.VISIBLE
                binding?.groupDetail2?.visibility = View.GONE
                binding?.progress?.visibility = View.GONE
                binding?.ivNext?.visibility = View.GONE
                trackLongClickViews(binding?.line, binding?.tvName)
            } else {
                binding?.groupDetail?.visibility = View.GONE
                binding?.groupDetail2?.visibility = View.VISIBLE
                updateSendStatus(message.status, binding?.progress, binding?.ivNext)
                updateBubbleState(i, message)
                trackResendViews(binding?.line2, binding?.tvUnread)
            }

            // The gid list lives in the app-wide run cache, so a gid added there changes how later
            // binds of every matching message look.
            if (GalnoToApplication.getAppRunCache().groupCache.groupDeleteIdList.contains((message as ShsMessageGroupComment).gid)) {
                if (message.direct == 1) {
                    // This block is the same as the "message_group_delete" branch of
                    // onStatusChanged, so a change to the deleted look must be made in both
                    // places.
                    binding?.line?.setBackgroundResource(2131232193)

                    binding?.tvLike.gone()
                    binding?.tvOnLine.gone()

                    (binding?.line?.layoutParams as? ConstraintLayout.LayoutParams)?.also { layoutParams ->
                        layoutParams.height = ResourceUtils.getDimensionRes(2131166070).toInt()
                    }

                    visibleAll(binding?.ivAvatar, binding?.tvAge)
                } else {
                    binding?.line2?.setBackgroundResource(2131232194)

                    binding?.tvText.gone()
                    binding?.tvFollow.gone()

                    (binding?.line2?.layoutParams as? ConstraintLayout.LayoutParams)?.also { layoutParams ->
                        layoutParams.height = ResourceUtils.getDimensionRes(2131166070).toInt()
                    }

                    visibleAll(binding?.ivCover, binding?.tvDistance)
                }
            } else {
                // Title and text are written only when the gid is not listed. A reused panel first
                // drops the deleted look: the layout's background, wrapped height and views return.
                if (message.direct == 1) {
                    binding?.line?.setBackgroundResource(R.color.bg_page)
                    visibleAll(binding?.tvLike, binding?.tvOnLine)
                    (binding?.line?.layoutParams as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    goneAll(binding?.ivAvatar, binding?.tvAge)
                    binding?.tvLike?.text = message.title
                    binding?.tvOnLine?.text = message.text
                } else {
                    binding?.line2?.setBackgroundResource(R.color.bg_page)
                    visibleAll(binding?.tvText, binding?.tvFollow)
                    (binding?.line2?.layoutParams as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    goneAll(binding?.ivCover, binding?.tvDistance)
                    binding?.tvText?.text = message.title
                    binding?.tvFollow?.text = message.text
                }
            }

            // An empty comment hides the comment view.
            if ((message as ShsMessageGroupComment).comment.isNotEmpty()) {
                (if (message.direct == 1) {
                    binding?.tvName
                } else {
                    binding?.tvUnread
                })?.visibility = View.VISIBLE
                (if (message.direct == 1) {
                    binding?.tvName
                } else {
                    binding?.tvUnread
                })?.text = message.comment
            } else {
                (if (message.direct == 1) {
                    binding?.tvName
                } else {
                    binding?.tvUnread
                })?.visibility = View.GONE
            }

            // The time footer shows when no uuid filter is set or this message is in it
            if (bubbleProvider.visibleUids.isEmpty() || bubbleProvider.visibleUids.contains(message.uuid)) {
                binding?.tvMsg?.visibility = View.VISIBLE

                try {
                    // formatRelativeDate can throw ParseException for a createTime it cannot read.
                    // The footer is then hidden, so no text from an earlier message stays on a
                    // reused view.
                    binding?.tvMsg?.text = TimeFormatter.formatRelativeDate(message.createTime)
                } catch (ignored: ParseException) {
                    binding?.tvMsg?.visibility = View.GONE
                }
            } else {
                binding?.tvMsg?.visibility = View.GONE
            }
        }

        // The base binding runs for every message, including ones that are not
        // ShsMessageGroupComment, which this class leaves as they were.
        super.bindMessage(i, message)
    }

    override fun onStatusChanged(i: Int, message: ShsMessage, status: String) {
        if ("refresh_status" == status) {
            // Only a direct of 0 gets its send state refreshed here, while bindMessage treats any
            // value other than 1 as the sending side.
            if (message.direct == 0) {
                updateSendStatus(message.status, binding?.progress, binding?.ivNext)
                updateBubbleState(i, message)
            }
        } else if ("message_group_delete" == status) {
            // The deleted look is applied at once, without checking the gid list or binding again.
            // A later bindMessage resets it only if the gid is absent from the list.
            if (message.direct == 1) {
                binding?.line?.setBackgroundResource(2131232193)

                binding?.tvLike.gone()
                binding?.tvOnLine.gone()

                (binding?.line?.layoutParams as? ConstraintLayout.LayoutParams)?.also { layoutParams ->
                    layoutParams.height = ResourceUtils.getDimensionRes(2131166070).toInt()
                }

                visibleAll(binding?.ivAvatar, binding?.tvAge)
            } else {
                binding?.line2?.setBackgroundResource(2131232194)

                binding?.tvText.gone()
                binding?.tvFollow.gone()

                (binding?.line2?.layoutParams as? ConstraintLayout.LayoutParams)?.also { layoutParams ->
                    layoutParams.height = ResourceUtils.getDimensionRes(2131166070).toInt()
                }

                visibleAll(binding?.ivCover, binding?.tvDistance)
            }
        } else {
            // Any other status is left to ReceiptBubble.
            super.onStatusChanged(i, message, status)
        }
    }

    /**
     * ivMask is the image view the base bubble treats as the photo.
     */
    override fun getPhotoView(): ImageView? = binding?.ivMask

    /**
     * This returns the includeBar binding nested in the inflated layout, or null while no binding
     * exists.
     */
    override fun createBinding(): StatsTextBinding? = binding?.includeBar

    override fun createBinding(viewGroup: ViewGroup): ProfileDetailBinding {
        // Passing false for attachToRoot inflates the view with the parent's layout params and
        // leaves adding it to the parent for later.
        return ProfileDetailBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    /**
     * ivMask takes both a click and a long click. Both panels get click listeners.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.ivMask)
        setClickListeners(binding?.line, binding?.line2)
        setLongClickView(binding?.ivMask)

        // The long-click listeners go on only after setLongClickView has run for ivMask, and they
        // cover the four panel views.
        setupLongClickListeners()

        setResendClickView(binding?.ivNext)
        trackClickViews(binding?.tvMsg, binding?.ivMask, binding?.progress, binding?.ivNext)
    }

    private fun setupLongClickListeners() {
        // A long press on either part of a bubble reports both parts of that side
        val onLongClickListener = object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // If the view, the holder reference, adapterListener or binding is missing, false
                // is returned and the long press is not consumed. Otherwise it is consumed even
                // when the view matches neither pair.
                if (view != null && viewHolder?.get() != null && adapterListener != null && binding != null) {
                    if (view == binding?.line || view == binding?.tvName) {
                        // The position is read from the holder at the moment of the press, so it
                        // follows any moves made since binding.
                        adapterListener!!.onItemSelected(this@GroupCommentHolder2, listOf(binding!!.line, binding!!.tvName), viewHolder!!.get()!!.adapterPosition)
                    } else if (view == binding?.line2 || view == binding?.tvUnread) {
                        adapterListener!!.onItemSelected(this@GroupCommentHolder2, listOf(binding!!.line2, binding!!.tvUnread), viewHolder!!.get()!!.adapterPosition)
                    }
                    return true
                }
                return false
            }
        }
        // One listener instance is shared by all four views, and the view it receives decides
        // which pair is reported.
        binding?.line?.setOnLongClickListener(onLongClickListener)
        binding?.tvName?.setOnLongClickListener(onLongClickListener)
        binding?.line2?.setOnLongClickListener(onLongClickListener)
        binding?.tvUnread?.setOnLongClickListener(onLongClickListener)
    }
}
