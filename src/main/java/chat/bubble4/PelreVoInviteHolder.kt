/*
 * Renders one chat bubble for a paired-test invite message, choosing its layout and wording from
 * the message's action ("create", "invite", "apply" or "unlock") and whether direct is 1.
 * bindMessage does a full render, and onStatusChanged patches only the title and card shape when
 * the list sends a refresh status. The title's click listener is set once in inflateViews.
 * handlePelreVoClick later reads the title text that binding wrote to pick which item action to
 * report, so the strings set during binding also decide click behaviour. pelreVoInvitePosition and
 * search mode are read from, or set on, the holder behind the viewHolder reference.
 */
package chat.bubble4

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import anim.PaddedImageSpan
import app.binding.EmojiTextItemBinding
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.setVisible
import app.view3.visible
import chat.bubble.CardBubbleHolder
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.pelrevo.ShsMessagePelreVoInvite
import java.text.ParseException

/**
 * Holders are recycled across messages, so each branch sets the visibility, alpha, enabled state
 * and listeners it relies on rather than trusting what a previous bind left behind.
 */
class PelreVoInviteHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    CardBubbleHolder<EmojiTextItemBinding>(context, messageBubbleProvider) {

    override fun bindMessage(position: Int, message: ShsMessage) {
        (message as? ShsMessagePelreVoInvite)?.apply {
            // An action outside the four handled values leaves the views as the previous bind left
            // them; only the footer below is still updated.
            when (this.action) {
                "create" -> {
                    binding?.emojiText?.visible()
                    binding?.contentLayout?.gone()
                    if (this.direct == 1) {
                        val originStr =
                            ResourceUtils.formatStringRes(
                                R.string.message_love_test_create_yours,
                                GenderFormatter.format(getGender())
                            )
                        val bubbleString =
                            SpannableString(originStr)
                        val target = "去查看>"
                        // The colour span covers the target except its last character, and that
                        // last character is replaced by the hyperlink icon. For example, a target
                        // of length 4 found at index 10 gives colour over 10 until 13 and the icon
                        // over 13 until 14. If the formatted string lacks the target, indexOf
                        // returns -1 and the text is shown without spans.
                        val start = originStr.indexOf(target)
                        if (start >= 0) {
                            //颜色尺寸设置
                            bubbleString.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.v5_pink)),
                                start,
                                start + target.length - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            //超链接图标设置
                            bubbleString.setSpan(
                                PaddedImageSpan(
                                    context,
                                    R.drawable.ic_hyperlink,
                                    DensityUtils.dp2px(4)
                                ),
                                start + target.length - 1,
                                start + target.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        binding?.emojiText?.text = bubbleString
                    } else {
                        // Same span layout as the other branch, applied to a fixed string with no
                        // gender argument.
                        val originStr = ResourceUtils.getStringRes(R.string.message_look_test_result)
                        val bubbleString =
                            SpannableString(originStr)
                        val target = "查看你们的同频度>"
                        val start = originStr.indexOf(target)
                        if (start >= 0) {
                            //颜色设置
                            bubbleString.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.v5_pink)),
                                start,
                                start + target.length - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            //超链接图标设置
                            bubbleString.setSpan(
                                PaddedImageSpan(context, R.drawable.ic_hyperlink, DensityUtils.dp2px(4)),
                                start + target.length - 1,
                                start + target.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        binding?.emojiText?.text = bubbleString
                    }
                    // Only the "create" case gives the plain text a click handler; the other
                    // plain-text branches clear it with null.
                    binding?.emojiText?.setOnClickListener(
                        DebouncedClickListener { view -> handleLookClick(this@PelreVoInviteHolder, view) }
                    )
                }

                "invite" -> {
                    if (this.direct == 1) {
                        binding?.emojiText?.gone()
                        binding?.contentLayout?.visible()
                        binding?.subtitleText?.text =
                            ResourceUtils.formatStringRes(
                                R.string.message_love_test_invite_sub,
                                GenderFormatter.format(getGender())
                            )
                        binding?.titleText?.apply {
                            this.alpha = 1f
                            this.isEnabled = true
                            this.setText(R.string.message_love_test)
                            // A missing holder or position falls back to -1, which is outside
                            // 0..position, so the title is shown and the taller ratio is used.
                            val lastCardPosition = viewHolder?.get()?.pelreVoInvitePosition ?: -1
                            // True when the recorded invite position is at or before this row. For
                            // example, with position 5, a recorded 3 hides the title and uses
                            // 345:110, while a recorded 7 shows it and uses 345:168.
                            val fromMeOrSuccessful = lastCardPosition in 0..position
                            setVisible(!fromMeOrSuccessful)
                            (binding?.contentLayout?.getLayoutParams() as? ConstraintLayout.LayoutParams)?.apply {
                                dimensionRatio = if (!fromMeOrSuccessful) {
                                    "345:168"
                                } else {
                                    "345:110"
                                }
                            }
                        }
                    } else {
                        binding?.emojiText?.visible()
                        binding?.contentLayout?.gone()
                        binding?.emojiText?.text =
                            ResourceUtils.formatStringRes(
                                R.string.message_love_test_invite_other,
                                GenderFormatter.format(getGender())
                            )
                        binding?.emojiText?.setOnClickListener(null)
                    }
                }

                "apply" -> {
                    if (this.direct == 1) {
                        binding?.emojiText?.gone()
                        binding?.contentLayout?.visible()
                        binding?.subtitleText?.text =
                            ResourceUtils.formatStringRes(
                                R.string.message_love_test_invite_other_apply,
                                GenderFormatter.format(getGender())
                            )
                        // The title may have been hidden by an earlier "invite" bind of this
                        // recycled holder, so it is made visible again here.
                        binding?.titleText?.visible()
                        (binding?.contentLayout?.getLayoutParams() as? ConstraintLayout.LayoutParams)?.dimensionRatio = "345:168"
                        // While search mode is on, the title becomes the dimmed, disabled "sent"
                        // text. Because handlePelreVoClick compares text, that text also falls
                        // through to the "look" action if a click ever reaches it.
                        if (viewHolder?.get()?.isSearchMode == true) {
                            binding?.titleText?.apply {
                                this.alpha = 0.4f
                                this.isEnabled = false
                                this.setText(R.string.message_love_test_sent)
                            }
                        } else {
                            binding?.titleText?.apply {
                                this.alpha = 1f
                                this.isEnabled = true
                                this.setText(R.string.message_love_test_unlock)
                            }
                        }
                    } else {
                        binding?.emojiText?.visible()
                        binding?.contentLayout?.gone()
                        // Two spaces are prepended so that index 0 can be replaced by the small
                        // test icon while the second space remains as a gap before the text.
                        val originStr = ("  " + ResourceUtils.formatStringRes(
                            R.string.message_love_test_apply_success,
                            GenderFormatter.format(getGender())
                        ))
                        val bubbleString = SpannableString(originStr)
                        val start = 0
                        val end = 1
                        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the very start join the
                        // icon span.
                        bubbleString.setSpan(
                            PaddedImageSpan(context, R.drawable.ic_test_mini),
                            start,
                            end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding?.emojiText?.text = bubbleString
                        binding?.emojiText?.setOnClickListener(null)
                    }
                }

                "unlock" -> {
                    binding?.emojiText?.gone()
                    binding?.contentLayout?.visible()
                    if (this.direct == 1) {
                        binding?.subtitleText?.text =
                            ResourceUtils.formatStringRes(
                                R.string.message_love_test_other_invite,
                                GenderFormatter.format(getGender())
                            )
                    } else {
                        binding?.subtitleText?.text =
                            ResourceUtils.formatStringRes(
                                R.string.message_love_test_apply,
                                GenderFormatter.format(getGender())
                            )
                    }
                    (binding?.contentLayout?.getLayoutParams() as? ConstraintLayout.LayoutParams)?.dimensionRatio = "345:168"
                    binding?.titleText?.apply {
                        this.visible()
                        this.alpha = 1f
                        this.isEnabled = true
                        // This title text matches neither string checked in handlePelreVoClick, so
                        // a click on it is reported as "love_test_look".
                        this.text = ResourceUtils.formatStringRes(
                            R.string.message_look_love_test,
                            GenderFormatter.format(getGender())
                        )
                    }
                    // Binding an "unlock" card turns on search mode for the holder, which changes
                    // how "apply" cards bound afterwards render their title.
                    viewHolder?.get()?.apply {
                        this.enableSearchMode()
                    }
                }

            }
        }
        // The relative timestamp is shown only for messages whose uuid is in the provider's
        // visibleUids. A createTime that fails to parse hides the footer instead of failing the
        // bind.
        if (bubbleProvider.visibleUids.isNotEmpty() && bubbleProvider.visibleUids.contains(message.uuid)) {
            binding?.footerText?.visible()
            try {
                binding?.footerText?.text =
                    TimeFormatter.formatRelativeDate(message.createTime)
            } catch (e: ParseException) {
                binding?.footerText?.gone()
            }
        } else {
            binding?.footerText?.gone()
        }
    }

    /**
     * Partial update path: it touches only the views a status affects and leaves the rest of the
     * last full bind in place.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // Mirrors the search-mode rendering of an "apply" card sent with direct 1, switching its
        // title to the disabled "sent" state without a full rebind.
        if ("refresh_love_test_unlock_state" == status && message is ShsMessagePelreVoInvite) {
            if (message.direct == 1 && message.action == "apply") {
                binding?.emojiText?.gone()
                binding?.contentLayout?.visible()
                binding?.subtitleText?.text =
                    ResourceUtils.formatStringRes(
                        R.string.message_love_test_invite_other_apply,
                        GenderFormatter.format(getGender())
                    )
                binding?.titleText?.apply {
                    this.alpha = 0.4f
                    this.isEnabled = false
                    this.setText(R.string.message_love_test_sent)
                }
            }
        } else if ("refresh_love_test_invite" == status && message is ShsMessagePelreVoInvite) {
            // Same position test as the "invite" branch of bindMessage, rerun when the recorded
            // invite position changes. It is applied to any invite message whatever its action or
            // direction.
            val lastCardPosition = viewHolder?.get()?.pelreVoInvitePosition ?: -1
            val fromMeOrSuccessful = lastCardPosition in 0..position
            binding?.titleText?.setVisible(!fromMeOrSuccessful)
            (binding?.contentLayout?.getLayoutParams() as? ConstraintLayout.LayoutParams?)?.apply {
                dimensionRatio = if (!fromMeOrSuccessful) {
                    "345:168"
                } else {
                    "345:110"
                }
            }
        }
    }

    companion object {
        /**
         * Returns early if the weak holder reference is already cleared, so the !! dereference
         * below runs only after a non-null check. It still reads the reference a second time.
         */
        private fun handleLookClick(holder: PelreVoInviteHolder, view: View) {
            holder.viewHolder?.get() ?: return
            holder.eventListener?.onItemAction(
                "love_test_look", view,
                holder.viewHolder!!.get()!!.bindingAdapterPosition, null
            )
        }

        //按钮文案决定点击动作
        private fun handlePelreVoClick(holder: PelreVoInviteHolder, view: View) {
            holder.viewHolder?.get() ?: return
            if (view is TextView && view.text == ResourceUtils.getStringRes(R.string.message_love_test_unlock)) {
                holder.eventListener?.onItemAction(
                    "love_test_unlock",
                    view,
                    holder.viewHolder!!.get()!!.bindingAdapterPosition,
                    null
                )
            } else if (view is TextView && view.text == ResourceUtils.getStringRes(R.string.message_love_test)) {
                holder.eventListener?.onItemAction(
                    "love_test_go_test", view,
                    holder.viewHolder!!.get()!!.bindingAdapterPosition, null
                )
            } else {
                holder.eventListener?.onItemAction(
                    "love_test_look", view,
                    holder.viewHolder!!.get()!!.bindingAdapterPosition, null
                )
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view to the parent itself.
     */
    override fun createBinding(parent: ViewGroup) =
        EmojiTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun inflateViews(root: View) {
        // The listener is built once per holder and reads the title text at click time, so it
        // stays correct after the holder is rebound to another message.
        val listener = DebouncedClickListener { view -> handlePelreVoClick(this, view) }
        binding?.titleText?.setOnClickListener(listener)
        // The title is not in this list; its clicks go only through the debounced listener above.
        trackClickViews(
            binding?.footerText,
            binding?.contentLayout,
            binding?.emojiText
        )
    }
}
