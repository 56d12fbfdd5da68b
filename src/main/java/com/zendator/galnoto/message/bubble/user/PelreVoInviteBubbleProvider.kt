/*
 * Renders one chat bubble for a ShsMessagePelreVoInvite message. It chooses between a plain text
 * line (messageText) and an invite card with an action button (inviteLayout) based on the
 * message's action ("create", "invite", "unlock" or "apply") and whether direct equals 1.
 * createHolder wires the button click once and picks the reported tag from the button's current
 * text, so the texts set in refreshHolder decide what a click means. The full refreshHolder
 * rebinds every view, while the overload taking a status string patches only the button area. Some
 * state lives on the view holder: pelreVoInviteCreatedPosition, and an unlock flag set while
 * binding "unlock" messages and read by sent "apply" cards, so what a bubble shows can depend on
 * which messages were bound before it.
 */
package com.zendator.galnoto.message.bubble.user

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.views.VerticalCenterImageSpan
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.pelrevo.ShsMessagePelreVoInvite
import com.zendator.galnoto.message.bubble.MessageBindingBubble
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString
import databinding.LoveTestInviteBubbleBinding
import listener.SlowClickListener
import java.text.ParseException

/**
 * Uses one view binding for all four actions, so every branch must set visibility, text, alpha and
 * enabled state itself, because a recycled view keeps whatever the previous message left.
 */
class PelreVoInviteBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBindingBubble<LoveTestInviteBubbleBinding>(context, messageBubbleProvider) {
    /**
     * Tag strings passed as the first argument of customClick, so the listener can tell which
     * action a tap on this bubble asked for.
     */
    companion object {
        const val LOVE_TEST_LOOK = "love_test_look"
        const val LOVE_TEST_GO_TEST = "love_test_go_test"
        const val LOVE_TEST_UNLOCK = "love_test_unlock"
    }

    override fun createHolder(root: View) {
        // One listener serves the action button for every action; it branches on the button's
        // displayed text rather than on the message, because the message is not captured here.
        val linkSignListener = SlowClickListener {
            // The holder is held weakly; if it has been collected, the tap is dropped and no
            // callback fires.
            val v = bubbleViewHolderWeakReference?.get()
            if (v != null) {
                // The adapter position is read when the tap happens, not the position from
                // binding, so it stays current after items above are inserted or removed.
                if (it is TextView && it.text == getString(R.string.learn_you_test_unlock_button_text)) {
                    onMessageCustomClickListener?.customClick(
                        LOVE_TEST_UNLOCK,
                        it,
                        bubbleViewHolderWeakReference!!.get()!!.bindingAdapterPosition,
                        null
                    )
                } else if (it is TextView && it.text == getString(R.string.learn_you_check_invited_button_text)) {
                    onMessageCustomClickListener?.customClick(
                        LOVE_TEST_GO_TEST,
                        it,
                        bubbleViewHolderWeakReference!!.get()!!.bindingAdapterPosition,
                        null
                    )
                } else {
                    // Any other button text, including the text set for "unlock" messages, falls
                    // through to the look tag.
                    onMessageCustomClickListener?.customClick(
                        LOVE_TEST_LOOK,
                        it!!,
                        bubbleViewHolderWeakReference!!.get()!!.bindingAdapterPosition,
                        null
                    )
                }
            }
        }

        // Only actionButton gets this listener here; messageText gets its listener, or has it
        // cleared, per bind in refreshHolder.
        binding?.actionButton?.setOnClickListener(linkSignListener)
        // 添加动画
        addAlphaAnimatorView(
            binding?.timeText,
            binding?.inviteLayout,
            binding?.messageText,
        )
    }

    /**
     * attachToParent is false because the RecyclerView adds the item view itself.
     */
    override fun generateViewBinding(parent: ViewGroup): LoveTestInviteBubbleBinding {
        return LoveTestInviteBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Full bind. A message of another type skips the action switch entirely, but still goes
     * through the timestamp step below.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        val pelreVoInviteMessage = (message as? ShsMessagePelreVoInvite)
        if (pelreVoInviteMessage != null) when (pelreVoInviteMessage.action) {
            "create" -> {//首次发起
                binding?.messageText?.visible()
                binding?.inviteLayout?.gone()
                // direct == 1 selects the _send string resources, and any other value selects the
                // _received ones.
                if (pelreVoInviteMessage.direct == 1) {
                    val contentText = getString(R.string.msg_love_test_invite_send, StringUtils.getGenderText(getGender()))
                    val spannable = SpannableString(contentText)
                    // The text "去查看>" is four characters. For example, a match at index 10 colours
                    // 10..13 red, and the arrow image replaces the ">" at 13..14. If the localized
                    // text lacks the phrase, it is shown plain.
                    val start = contentText.indexOf("去查看>")
                    if (start >= 0) {
                        // end is exclusive, so the red span covers exactly the three characters
                        // before ">".
                        val end = start + 3
                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.custom_red
                                )
                            ),
                            start,
                            end,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // 箭头图标放在“>”的位置
                        spannable.setSpan(
                            VerticalCenterImageSpan(
                                context, R.mipmap.ic_arrow_right,
                                4.dp()
                            ),
                            end,
                            start + 4,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding?.messageText?.text = spannable
                } else {
                    val contentText = getString(R.string.msg_love_test_invite_received)
                    val spannable = SpannableString(contentText)
                    val start = contentText.indexOf("查看你们的同频度>")
                    if (start >= 0) {
                        // Same layout as the sent case, but the phrase is nine characters: red
                        // covers the first eight, and the arrow image takes the ninth, which is
                        // ">".
                        val end = start + 8
                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.custom_red
                                )
                            ),
                            start,
                            end,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // 箭头图标放在“>”的位置
                        spannable.setSpan(
                            VerticalCenterImageSpan(
                                context,
                                R.mipmap.ic_arrow_right,
                                4.dp()
                            ),
                            end,
                            start + 9,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding?.messageText?.text = spannable
                }
                // Unlike the card branches, the create line is clickable as a whole and always
                // reports the look tag.
                binding?.messageText?.setOnClickListener(SlowClickListener {
                    // Requires both a live holder and a registered listener, so an unbound bubble
                    // or a released holder makes the tap a no-op.
                    if (bubbleViewHolderWeakReference?.get() != null && onMessageCustomClickListener != null) {
                        onMessageCustomClickListener?.customClick(
                            LOVE_TEST_LOOK,
                            it!!,
                            bubbleViewHolderWeakReference!!.get()!!.bindingAdapterPosition,
                            null
                        )
                    }
                })
            }

            "invite" -> {//发起测试
                if (pelreVoInviteMessage.direct == 1) {
                    binding?.messageText?.gone()
                    binding?.inviteLayout?.visible()
                    binding?.inviteText?.text =
                        getString(R.string.msg_love_test_invitation_content, StringUtils.getGenderText(getGender()))
                    binding?.actionButton?.setAlpha(1f)
                    binding?.actionButton?.isEnabled = true
                    binding?.actionButton?.setText(R.string.learn_you_check_invited_button_text)
                    // 是否显示底部的按钮
                    val createdPosition = bubbleViewHolderWeakReference?.get()?.pelreVoInviteCreatedPosition ?: -1
                    val isShowButton =
                        createdPosition < 0 || createdPosition > position//未创建邀约或当前位置在创建邀约之前才显示底部按钮
                    binding?.actionButton?.visibleOrGone(isShowButton)
                    val layoutParams = (binding?.inviteLayout?.layoutParams as? ConstraintLayout.LayoutParams)

                    // The height-to-width ratio shrinks from 168 to 110 so the card does not keep
                    // empty space for a hidden button.
                    layoutParams?.dimensionRatio = if (isShowButton) "345:168" else "345:110"
                } else {
                    binding?.messageText?.visible()
                    binding?.inviteLayout?.gone()
                    binding?.messageText?.text =
                        getString(R.string.msg_love_test_invitation_send_received, StringUtils.getGenderText(getGender()))
                    // Clears any listener left from a recycled create bubble, so this received
                    // text is not clickable.
                    binding?.messageText?.setOnClickListener(null)
                }
            }

            "unlock" -> {//解锁权限
                binding?.messageText?.gone()
                binding?.inviteLayout?.visible()
                if (pelreVoInviteMessage.direct == 1) {
                    binding?.inviteText?.text = getString(R.string.msg_love_test_unlock_send, StringUtils.getGenderText(getGender()))
                } else {
                    binding?.inviteText?.text =
                        getString(R.string.msg_love_test_unlock_received, StringUtils.getGenderText(getGender()))
                }

                // Resets alpha and enabled state, because a recycled view may still show the
                // dimmed, disabled state of a sent "apply" card.
                binding?.actionButton?.setAlpha(1f)
                binding?.actionButton?.isEnabled = true
                binding?.actionButton?.text = getString(R.string.unlock_qa_button_text, StringUtils.getGenderText(getGender()))
                binding?.actionButton?.visible()
                (binding?.inviteLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "345:168"
                // This records on the holder that the QA is unlocked. Sent "apply" bubbles read
                // hasPelreVoQAUnlock to show the disabled waiting state.
                bubbleViewHolderWeakReference?.get()?.setPelreVoQAUnlock()
            }

            "apply" -> {//申请测试
                if (pelreVoInviteMessage.direct == 1) {
                    binding?.messageText?.gone()
                    binding?.inviteLayout?.visible()
                    binding?.inviteText?.text =
                        getString(R.string.msg_love_test_apply_detail_send, StringUtils.getGenderText(getGender()))
                    binding?.actionButton?.visible()
                    (binding?.inviteLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "345:168"
                    // The flag is read at bind time, so an apply card bound before any unlock
                    // message shows the active unlock button. The status refresh below is how it
                    // can later turn disabled.
                    if (bubbleViewHolderWeakReference?.get() != null && bubbleViewHolderWeakReference?.get()!!.hasPelreVoQAUnlock) {
                        // Dimmed to 40% and disabled, so the click listener cannot fire while
                        // waiting.
                        binding?.actionButton?.setAlpha(0.4f)
                        binding?.actionButton?.isEnabled = false
                        binding?.actionButton?.setText(R.string.wait_someone_unlock)
                    } else {//未解锁
                        binding?.actionButton?.setAlpha(1f)
                        binding?.actionButton?.isEnabled = true
                        binding?.actionButton?.setText(R.string.learn_you_test_unlock_button_text)
                    }
                } else {
                    val statusText =
                        getString(R.string.msg_love_test_apply_detail_received, StringUtils.getGenderText(getGender()))
                    // The two leading spaces are placeholders: the first is replaced by the emoji
                    // image below, and the second separates it from the text.
                    val spannable = SpannableString("  $statusText")
                    // The image span covers only index 0; INCLUSIVE_EXCLUSIVE marks its start as
                    // inclusive.
                    spannable.setSpan(
                        VerticalCenterImageSpan(
                            context,
                            R.mipmap.nim_full_emoji
                        ), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding?.messageText?.visible()
                    binding?.inviteLayout?.gone()
                    binding?.messageText?.text = spannable
                    binding?.messageText?.setOnClickListener(null)
                }
            }
        }

        // 显示时间戳
        if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
            // A time is shown only for messages whose uuid is in the provider's list; every other
            // bubble hides the time view, including recycled ones.
            binding?.timeText?.visible()
            try {
                binding?.timeText?.let {
                    val messageTime = DateUtils.getMessageTime(message.createTime)
                    it.text = messageTime
                }
            } catch (e: ParseException) {
                // If the creation time cannot be formatted, the time view is hidden instead of
                // showing stale or empty text.
                binding?.timeText?.gone()
            }
        } else {
            binding?.timeText?.gone()
        }
    }

    /**
     * Partial refresh that leaves the message text and timestamp as they are. Any status other
     * than the two handled ones changes nothing.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        // Applies only to sent "apply" messages. It forces the disabled waiting state without
        // reading the holder's unlock flag.
        if ("refresh_love_test_unlock_state" == status && (message as? ShsMessagePelreVoInvite)?.let { it.direct == 1 && it.action == "apply" } == true) {
            message.let {
                binding?.messageText?.gone()
                binding?.inviteLayout?.visible()
                binding?.inviteText?.text = getString(R.string.msg_love_test_apply_detail_send, StringUtils.getGenderText(getGender()))
                binding?.actionButton?.setAlpha(0.4f)
                binding?.actionButton?.isEnabled = false
                binding?.actionButton?.setText(R.string.wait_someone_unlock)
            }
        } else if ("refresh_love_test_invite" == status && message is ShsMessagePelreVoInvite) {
            // Repeats the button rule from the full bind, because the create position can change
            // after this bubble was bound. This branch does not check the action, so it runs for
            // any ShsMessagePelreVoInvite.
            val createdPosition = bubbleViewHolderWeakReference?.get()?.pelreVoInviteCreatedPosition ?: -1
            val isShowButton =
                createdPosition < 0 || createdPosition > position//未创建邀约或当前位置在创建邀约之前才显示底部按钮
            // Only visibility and ratio are updated here; the button text, alpha and enabled state
            // stay as the last full bind set them.
            binding?.actionButton?.visibleOrGone(isShowButton)
            val layoutParams = (binding?.inviteLayout?.layoutParams as? ConstraintLayout.LayoutParams)
            layoutParams?.dimensionRatio = if (isShowButton) "345:168" else "345:110"
        }
    }
}
