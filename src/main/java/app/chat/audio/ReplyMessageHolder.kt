/*
 * Renders a chat item that quotes an earlier image, video or sticker message, using one of two
 * layouts chosen by the message's direct field. bindMessage fills in the chosen layout: the quoted
 * cover or thumbnail, with a play badge for video, a sender label, a top margin that shrinks when
 * localExtension flags the quoted message as revoked, and an optional relative timestamp.
 * onStatusChanged repeats part of that work for two named payloads without a full rebind, and
 * passes every other status to the base class. inflateViews wires the click, long-click, resend
 * and reply-click targets once the binding exists. The base class uses the sub-bindings and views
 * returned by the create and get overrides.
 */
package app.chat.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.AvatarItemBinding2
import app.binding.MediaItemBinding
import app.binding.ProfileHeaderBinding4
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.ImageLoader
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyImage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplySticker
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyVideo
import com.zendator.galnoto.tools.ChatHelper
import java.text.ParseException

/**
 * Holder built on ReplyUrlBubble with a MediaItemBinding layout; messageBubbleProvider goes to the
 * base class and is read back here as bubbleProvider for team-member lookups and the visible uid
 * set.
 */
class ReplyMessageHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    ReplyUrlBubble<MediaItemBinding>(context, messageBubbleProvider) {

    /**
     * Handles partial updates. "refresh_status" redraws send status and bubble state only when
     * direct is 0. "replied_message_revoke_payload" only applies the revoked look and never
     * reverts it, so a message whose flag is later cleared needs a full bindMessage to show its
     * cover again.
     */
    override fun onStatusChanged(
        position: Int,
        message: ShsMessage,
        status: String
    ) {
        when (status) {
            "refresh_status" -> {
                // This is an exact match on 0, so any other value ignores this payload here, even
                // though bindMessage gives every value other than 1 the send-status layout.
                if (message.direct == 0) {
                    updateSendStatus(message.status, binding?.progress, binding?.playIcon)
                    updateBubbleState(position, message)
                }
            }

            "replied_message_revoke_payload" -> {
                if (message.direct == 1) {
                    val revoke =
                        message.localExtension["message_local_revoke"]
                    // The flag counts only when it is a Boolean true; a missing key, the string
                    // "true" or any other type leaves the views unchanged.
                    if (revoke is Boolean && revoke == true) {
                        binding?.cover.gone()
                        binding?.coverBadge.gone()
                        // The safe cast gives null when the header root's layout params are not
                        // RelativeLayout params; the margin change is then skipped but the other
                        // changes still apply.
                        val layoutParams =
                            binding?.header?.root?.layoutParams as? RelativeLayout.LayoutParams
                        layoutParams?.topMargin =
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size_min).toInt()
                        // Replaces the sender label that bindMessage set with the fixed revoke
                        // text.
                        binding?.authorText?.text = "该消息已被撤回"
                    }
                } else {
                    // Mirrors the direct == 1 branch on the other layout's views: thumbnail,
                    // thumbnail badge, footer margin and dateText.
                    val revoke =
                        message.localExtension["message_local_revoke"]
                    if (revoke is Boolean && revoke == true) {
                        binding?.thumbnail.gone()
                        binding?.thumbnailBadge.gone()
                        val layoutParams =
                            binding?.footer?.root?.layoutParams as? RelativeLayout.LayoutParams
                        layoutParams?.topMargin =
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size_min).toInt()
                        binding?.dateText?.text = "该消息已被撤回"
                    }
                }
            }

            else -> super.onStatusChanged(position, message, status)
        }
    }

    /**
     * This and the next two overrides return parts of the inflated binding, so each gives null
     * until binding exists.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.banner
    }

    override fun createSelfBinding(): AvatarItemBinding2? {
        return binding?.header
    }

    override fun createOtherBinding(): ProfileHeaderBinding4? {
        return binding?.footer
    }

    override fun getPhotoView(): ImageView? {
        return binding?.filterImage
    }

    override fun getNameView(): TextView? {
        return binding?.titleText
    }

    /**
     * Registers the views of both layouts, so the views in whichever layout bindMessage later
     * hides stay wired as well.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.filterImage)
        setClickListeners(binding?.topBar, binding?.bottomBar)
        setLongClickView(binding?.filterImage)
        setLongClickListeners(binding?.topBar, binding?.bottomBar)
        setResendClickView(binding?.playIcon)

        // All four reply targets send the same "reply_click" action with the current adapter
        // position, and a null view is ignored. viewHolder and its referent must be non-null at
        // click time, or the double-bang throws NullPointerException.
        binding?.authorText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return
                eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition, null)
            }
        })
        binding?.dateText?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return
                eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition, null)
            }
        })
        binding?.cover?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return
                eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition, null)
            }
        })
        binding?.thumbnail?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return
                eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition, null)
            }
        })

        // countText, the photo, the progress view and the play icon are passed to the base class
        // through trackClickViews.
        trackClickViews(
            binding?.countText,
            binding?.filterImage,
            binding?.progress, binding?.playIcon
        )
    }

    /**
     * Inflates with attachToParent set to false and leaves attaching the view to the caller.
     */
    override fun createBinding(parent: ViewGroup): MediaItemBinding {
        return MediaItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Full bind; super.bindMessage runs last, after this holder's views are set.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        // direct == 1 shows frame and hides infoLayout; every other value, 0 included, takes the
        // else branch, which shows infoLayout and the send status.
        if (message.direct == 1) {
            binding?.frame?.visibility = View.VISIBLE
            binding?.infoLayout?.visibility = View.GONE
            val revoke = message.localExtension["message_local_revoke"]
            // If revoked, the cover and badge are hidden, the header margin shrinks to
            // profile_image_size_min and the label is replaced. If not, the cover is shown and the
            // margin is reset to spacing_medium, which undoes a revoked look left on a reused
            // view.
            if (revoke is Boolean && revoke == true) {
                binding?.cover.gone()
                binding?.coverBadge.gone()
                val layoutParams = binding?.header?.root?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin =
                    ResourceUtils.getDimensionRes(R.dimen.profile_image_size_min).toInt()
                binding?.authorText?.text = "该消息已被撤回"
            } else {
                binding?.cover.visible()
                val layoutParams = binding?.header?.root?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin =
                    ResourceUtils.getDimensionRes(R.dimen.spacing_medium).toInt()

                // from is the message's own from value, or 1 when that is null. Images show no
                // badge, videos show the badge and load a frame URL, and stickers load the URL
                // built from stickerId.
                val from = if (message is ShsMessageReplyImage) {
                    binding?.coverBadge.gone()
                    binding?.cover?.let {
                        ImageLoader.loadCroppedImage(
                            it,
                            this@ReplyMessageHolder.context,
                            message.url,
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt(),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt()
                        )
                    }
                    message.from ?: 1
                } else if (message is ShsMessageReplyVideo) {
                    binding?.coverBadge.visible()
                    binding?.cover?.let {
                        // For video, "vframe" is appended as a query parameter: "path/v.mp4"
                        // becomes "path/v.mp4?vframe" and "path/v.mp4?t=1" becomes
                        // "path/v.mp4?t=1&vframe".
                        ImageLoader.loadCroppedImage(
                            it,
                            this@ReplyMessageHolder.context,
                            "${message.url}${if (message.url.contains("?")) "&vframe" else "?vframe"}",
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt(),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt()
                        )
                    }
                    message.from ?: 1
                } else {
                    binding?.coverBadge.gone()
                    // A message that is neither image nor video must be a sticker; any other type
                    // throws ClassCastException here.
                    message as ShsMessageReplySticker
                    binding?.cover?.let {
                        ImageLoader.loadCroppedImage(
                            it,
                            this@ReplyMessageHolder.context,
                            ChatHelper.getStickerUrl(message.stickerId),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt(),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt()
                        )
                    }
                    message.from ?: 1
                }
                // A uid that belongs to a known team member uses the display name plus a
                // full-width colon, so "A" becomes "A：". An empty name leaves the label empty with
                // no fallback. A null uid or a non-member uses getCombinedLabel with 1, from and
                // the gender.
                binding?.authorText?.let { authorText ->
                    var label = ""
                    // Every message bound here must be a ShsMessageReply, or this cast throws.
                    val uid = (message as ShsMessageReply).uid
                    if (uid != null && bubbleProvider.getTeamMember(uid) != null) {
                        val name = getDisplayName(uid)
                        if (name.isNotEmpty()) {
                            label = "$name："
                        }
                    } else {
                        label = ChatHelper.getCombinedLabel(1, from, getGender())
                    }
                    authorText.text = label
                }
            }
            // Only this layout registers topBar for long clicks; the other layout registers
            // bottomBar for resend instead.
            trackLongClickViews(binding?.topBar)

        } else {
            binding?.frame?.visibility = View.GONE
            binding?.infoLayout?.visibility = View.VISIBLE
            // Send status and bubble state are drawn here as well as in onStatusChanged, so a full
            // bind and a "refresh_status" payload leave progress and playIcon in the same state.
            updateSendStatus(message.status, binding?.progress, binding?.playIcon)
            updateBubbleState(position, message)

            val revoke = message.localExtension["message_local_revoke"]
            if (revoke is Boolean && revoke == true) {
                binding?.thumbnail.gone()
                binding?.thumbnailBadge.gone()
                val layoutParams = binding?.footer?.root?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin = ResourceUtils.getDimensionRes(R.dimen.profile_image_size_min).toInt()
                binding?.dateText?.text = "该消息已被撤回"
            } else {
                binding?.thumbnail.visible()
                val layoutParams = binding?.footer?.root?.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.topMargin = ResourceUtils.getDimensionRes(R.dimen.spacing_medium).toInt()
                val from = if (message is ShsMessageReplyImage) {
                    binding?.thumbnailBadge.gone()
                    binding?.thumbnail?.let {
                        ImageLoader.loadCroppedImage(
                            it,
                            this@ReplyMessageHolder.context,
                            message.url,
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt(),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt()
                        )
                    }
                    message.from ?: 1
                } else if (message is ShsMessageReplyVideo) {
                    binding?.thumbnailBadge.visible()
                    binding?.thumbnail?.let {
                        ImageLoader.loadCroppedImage(
                            it,
                            this@ReplyMessageHolder.context,
                            "${message.url}${if (message.url.contains("?")) "&vframe" else "?vframe"}",
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt(),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt()
                        )
                    }
                    message.from ?: 1
                } else {
                    binding?.thumbnailBadge.gone()
                    message as ShsMessageReplySticker
                    binding?.thumbnail?.let {
                        ImageLoader.loadCroppedImage(
                            it,
                            this@ReplyMessageHolder.context,
                            ChatHelper.getStickerUrl(message.stickerId),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt(),
                            ResourceUtils.getDimensionRes(R.dimen.profile_image_size).toInt()
                        )
                    }
                    message.from ?: 1
                }
                binding?.dateText?.let { dateText ->
                    var label = ""
                    val uid = (message as ShsMessageReply).uid
                    if (uid != null && bubbleProvider.getTeamMember(uid) != null) {
                        val name = getDisplayName(uid)
                        if (name.isNotEmpty()) {
                            label = "$name："
                        }
                    } else {
                        // Same label rule as the other layout, but getCombinedLabel receives 0 as
                        // its first argument.
                        label = ChatHelper.getCombinedLabel(0, from, getGender())
                    }
                    dateText.text = label
                }
            }
            trackResendViews(binding?.bottomBar)
        }

        // countText is shown only when visibleUids is non-empty and contains message.uuid. A
        // ParseException from formatRelativeDate hides it again; any other exception propagates.
        val visibleUids = bubbleProvider.visibleUids
        if (!visibleUids.isNullOrEmpty() && bubbleProvider.visibleUids.contains(message.uuid)) {
            binding?.countText?.visibility = View.VISIBLE
            try {
                binding?.countText?.text =
                    TimeFormatter.formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                // Visibility is set to VISIBLE before formatting, so this line reverts it when
                // formatting fails.
                binding?.countText?.visibility = View.GONE
            }
        } else {
            binding?.countText?.visibility = View.GONE
        }
        super.bindMessage(position, message)
    }

}
