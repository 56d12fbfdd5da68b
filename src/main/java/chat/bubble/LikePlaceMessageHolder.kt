/*
 * Draws a chat bubble for like-place messages in two mirrored layouts picked by message.direct:
 * the value 1 uses the front group of views, and any other value uses the back group, which also
 * shows send status and resend views. The ReceiptBubble base class drives it.
 * createBinding(viewGroup) inflates the layout, and inflateViews registers the click, long-click,
 * resend and tracked views. bindMessage then fills the views and sets their visibility before
 * handing off to the base class. onStatusChanged handles two status strings in place and passes
 * every other status on to the base class. Every view access goes through the nullable binding, so
 * this class's steps do nothing while it is null.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.binding.ProfileCardBinding2
import app.binding.StatsTextBinding
import app.format.TimeFormatter
import app.util2.ImageLoader
import app.util2.toPixelInt
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.user.ShsMessageLikePlace
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment

import java.text.ParseException

class LikePlaceMessageHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    ReceiptBubble<ProfileCardBinding2>(context, messageBubbleProvider) {

    /**
     * Gives the base class the name view from the inflated layout, or null before inflation.
     */
    override fun getNameView(): TextView? {
        return binding?.cityText
    }

    override fun getPhotoView(): ImageView? {
        return binding?.filterImage
    }

    /**
     * Creates nothing: this overload returns the row binding already nested in
     * ProfileCardBinding2, and it is null until the outer binding exists.
     */
    override fun createBinding(): StatsTextBinding? {
        return binding?.includedRow
    }

    /**
     * Registers views with the base class: click, long-click and resend views first, then the
     * views that trackClickViews receives.
     */
    override fun inflateViews(root: View) {
        setClickView(binding?.filterImage)
        val b = binding
        setClickListeners(b?.coverImage, b?.roundAvatar)
        setLongClickView(binding?.filterImage)
        bindLongClickListeners()
        setResendClickView(binding?.filterIcon)
        val b1 = binding
        trackClickViews(
            b1?.emojiText,
            b1?.filterImage,
            b1?.progressBar,
            b1?.filterIcon
        )
    }

    override fun createBinding(viewGroup: ViewGroup): ProfileCardBinding2 {
        // attachToRoot is false, so the base class, not the inflater, decides when the root is
        // added to the parent.
        return ProfileCardBinding2.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    /**
     * 为双方的图片和评论绑定长按监听器。
     */
    private fun bindLongClickListeners() {
        // Returns false, leaving the press unconsumed, when the anchor, the view holder reference,
        // its target or adapterListener is missing.
        val listener = View.OnLongClickListener { anchor: View? ->
            if (anchor == null || viewHolder == null || viewHolder!!.get() == null || adapterListener == null) {
                return@OnLongClickListener false
            }

            val b = binding
            if (b == null) return@OnLongClickListener false

            // Each image is selected together with its text view, so the adapter gets both views
            // of a side as one item at the holder's current adapter position.
            if (anchor == b.coverImage || anchor == b.nameText) {
                adapterListener!!.onItemSelected(
                    this@LikePlaceMessageHolder,
                    mutableListOf<View?>(b.coverImage, b.nameText),
                    viewHolder!!.get()!!.adapterPosition
                )
            } else if (anchor == b.roundAvatar || anchor == b.ageText) {
                adapterListener!!.onItemSelected(
                    this@LikePlaceMessageHolder,
                    mutableListOf<View?>(b.roundAvatar, b.ageText),
                    viewHolder!!.get()!!.adapterPosition
                )
            } else {
                // An anchor outside both pairs still returns true, which consumes the press
                // without selecting anything.
                return@OnLongClickListener true
            }
            true
        }

        // One listener instance serves all four views and tells them apart by identity in the
        // checks above.
        binding?.coverImage?.setOnLongClickListener(listener)
        binding?.nameText?.setOnLongClickListener(listener)
        binding?.roundAvatar?.setOnLongClickListener(listener)
        binding?.ageText?.setOnLongClickListener(listener)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {

        // Only ShsMessageLikePlace gets view work here; any other message type goes straight to
        // super.bindMessage.
        if (message is ShsMessageLikePlace) {
            // For direct 1 the back group is hidden, along with the progress bar and resend icon,
            // because send status is only shown on the other side.
            if (message.direct == 1) {
                binding?.frontGroup?.visibility = View.VISIBLE
                goneAll(
                    binding?.backGroup,
                    binding?.avatarIcon,
                    binding?.heightText,
                    binding?.backCard,
                    binding?.roundDivider,
                    binding?.bioText,
                    binding?.roundIcon
                )

                binding?.progressBar?.visibility = View.GONE
                binding?.filterIcon?.visibility = View.GONE

                trackLongClickViews(
                    binding?.coverImage,
                    binding?.nameText,
                    binding?.frontCard,
                    binding?.coverDivider,
                    binding?.nicknameText,
                    binding?.coverBadge,
                    binding?.subtitleText,
                    binding?.avatarBadge
                )
            } else {
                // Any direct value other than 1, including 0, takes this branch.
                goneAll(
                    binding?.frontGroup,
                    binding?.avatarBadge,
                    binding?.subtitleText,
                    binding?.frontCard,
                    binding?.coverDivider,
                    binding?.nicknameText,
                    binding?.coverBadge
                )

                binding?.backGroup?.visibility = View.VISIBLE
                // The message status sets the progress bar and resend icon, and the base class
                // then updates the bubble state for this position.
                updateSendStatus(
                    message.status,
                    binding?.progressBar,
                    binding?.filterIcon
                )
                updateBubbleState(position, message)
                trackResendViews(
                    binding?.roundAvatar,
                    binding?.ageText,
                    binding?.roundDivider,
                    binding?.bioText,
                    binding?.roundIcon,
                    binding?.heightText,
                    binding?.avatarIcon
                )
            }

            // This repeats the direct test to fill content. The group visibility set above and the
            // content set here must use the same side, or text lands in hidden views.
            if (message.direct == 1) {
                goneAll(
                    binding?.avatarBadge,
                    binding?.subtitleText
                )
                binding?.coverImage?.visible()
                // The image and content views are reset on every bind, which undoes any swap made
                // by the deleted status when the holder is reused.
                binding?.coverImage?.setImageResource(2131232156)

                visibleAll(
                    binding?.frontCard,
                    binding?.coverDivider,
                    binding?.nicknameText,
                    binding?.coverBadge
                )

                binding?.nicknameText?.text = message.name
                binding?.displayNameText?.text = message.remark
                // The avatar is read from the current session on each bind. The other side uses
                // getPhotoUrl() and getGender() instead.
                binding?.avatar?.let {
                    ImageLoader.loadProfileImage(
                        it,
                        context,
                        RuntimeRegistry.accountManager().currentSession().user.previewAvatar,
                        RuntimeRegistry.accountManager().currentSession().user.previewGender,
                        11.toPixelInt(),
                        31.toPixelInt()
                    )
                }
            } else {
                goneAll(
                    binding?.avatarIcon,
                    binding?.heightText
                )
                binding?.roundAvatar?.visibility = View.VISIBLE

                binding?.roundAvatar?.setImageResource(
                    2131232156
                )

                visibleAll(
                    binding?.backCard,
                    binding?.roundDivider,
                    binding?.bioText,
                    binding?.roundIcon
                )

                binding?.bioText?.text = message.name
                binding?.jobText?.text = message.remark

                binding?.avatarFrame?.let {
                    ImageLoader.loadProfileImage(
                        it,
                        context,
                        getPhotoUrl(),
                        getGender(),
                        11.toPixelInt(),
                        31.toPixelInt()
                    )
                }
            }

            // The comment goes into the text view of the active side. An empty comment hides that
            // view instead of leaving old text visible.
            if (message.comment.isNotEmpty()) {
                if (message.direct == 1) binding?.nameText?.visibility = View.VISIBLE
                else binding?.ageText?.visibility = View.VISIBLE

                if (message.direct == 1) binding?.nameText?.text = message.comment
                else binding?.ageText?.text = message.comment
            } else {
                if (message.direct == 1) binding?.nameText?.visibility = View.GONE
                else binding?.ageText?.visibility = View.GONE
            }

            // An empty visibleUids list shows the time on every message. Otherwise only listed
            // uuids show it: with visibleUids {a}, a message with uuid b has its time hidden.
            if (!bubbleProvider.visibleUids.isEmpty() && !bubbleProvider.visibleUids.contains(message.uuid)) {
                binding?.emojiText?.visibility = View.GONE
            } else {
                binding?.emojiText?.visibility = View.VISIBLE
                // 格式化消息的发送时间，解析失败时隐藏
                try {
                    binding?.emojiText?.text =
                        TimeFormatter.formatRelativeDate(message.createTime)
                } catch (e: ParseException) {
                    binding?.emojiText?.visibility = View.GONE
                }
            }
        }

        // Runs for every message type, after this class's own view changes.
        super.bindMessage(position, message)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // Only direct 0 messages refresh their send status here. Other direct values ignore this
        // status, and it is not passed to super.
        if (status == "refresh_status") {
            if (message.direct == 0) {
                updateSendStatus(
                    message.status,
                    binding?.progressBar,
                    binding?.filterIcon
                )
                updateBubbleState(position, message)
            }
        } else if (status == "refresh_like_place_deleted") {
            // The deleted status acts only when the message is a ShsMessageUserImageComment. For
            // any other type nothing happens and super is not called.
            if (message is ShsMessageUserImageComment) {
                if (message.direct == 1) {
                    // Swaps in a different image and hides the content card. It shows the views
                    // that bindMessage hides for direct 1, the reverse of a normal bind.
                    binding?.coverImage?.setImageResource(2131100295)

                    goneAll(
                        binding?.frontCard,
                        binding?.coverDivider,
                        binding?.nicknameText,
                        binding?.coverBadge
                    )

                    visibleAll(
                        binding?.avatarBadge,
                        binding?.subtitleText
                    )
                } else {
                    // Mirrors the direct 1 case on the back views: a different image, the content
                    // card hidden, the two alternate views shown.
                    binding?.roundAvatar?.setImageResource(2131100295)

                    goneAll(
                        binding?.backCard,
                        binding?.roundDivider,
                        binding?.bioText,
                        binding?.roundIcon
                    )

                    visibleAll(
                        binding?.avatarIcon,
                        binding?.heightText
                    )
                }
            }
        } else {
            // Every status other than the two handled here goes to the base class unchanged.
            super.onStatusChanged(position, message, status)
        }
    }
}
