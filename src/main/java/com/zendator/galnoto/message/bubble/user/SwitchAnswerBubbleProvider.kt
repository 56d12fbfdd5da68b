/*
 * Renders a question bubble with two answers in the chat list, choosing one of six layouts for
 * each message and also handling the time label, send status and answer avatars.
 * refreshHolder(position, message) hides every layout first. It then picks a layout by whether mid
 * and a2 are both non-empty, by message direction, and by whether the view holder reports the
 * question as answered. The status-only refresh reuses showReceiverMessage and
 * showStatusForCurrentLayout without that reset. showStatusForCurrentLayout reads the visibility
 * that was just set, so it must run after a layout is shown. createHolder wires the click, resend,
 * photo and alpha-animation views once for each holder.
 */
package com.zendator.galnoto.message.bubble.user

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import bindings.SwitchAnswerBubbleBinding
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.switchanswer.ShsMessageSwitchAnswer
import com.zendator.galnoto.message.adapter.MessageAdapter
import com.zendator.galnoto.message.bubble.MessageBindingBubble
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import java.text.ParseException
import listener.SlowClickListener

class SwitchAnswerBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBindingBubble<SwitchAnswerBubbleBinding>(context, messageBubbleProvider) {

    override fun generateViewBinding(parent: ViewGroup): SwitchAnswerBubbleBinding {
        // attachToRoot is false because the list adds the item view to its parent itself.
        return SwitchAnswerBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Other message types skip layout selection and keep whatever layout visibility they had,
        // but they still get the time label handling below.
        val switchAnswerMessage = message as? ShsMessageSwitchAnswer
        if (switchAnswerMessage != null) {
            // Holders are reused, so all six layouts are hidden first. Without this, a layout from
            // a previously bound message could stay visible, and showStatusForCurrentLayout could
            // pick that layout's status views.
            binding?.receiverUnansweredLayout?.gone()
            binding?.senderUnansweredLayout?.gone()
            binding?.senderAnsweredLayout?.gone()
            binding?.receiverAnsweredLayout?.gone()
            binding?.senderResultLayout?.gone()
            binding?.receiverResultLayout?.gone()

            // For example, mid "m1" with a2 "yes" goes to the result layout, while an empty mid or
            // an empty a2 falls to the question layouts below.
            if (switchAnswerMessage.mid.isNotEmpty() && switchAnswerMessage.a2.isNotEmpty()) {
                // both answers are present
                showReceiverMessage(switchAnswerMessage)

                // show the sending status of outgoing messages
                if (message.direct == 0) {
                    showStatusForCurrentLayout(switchAnswerMessage)
                }
            } else {
                // The answered state comes from the view holder, not from the message. If the weak
                // reference is null or cleared, isAnswered is false, and a null id is looked up as
                // an empty string.
                val isAnswered = (bubbleViewHolderWeakReference?.get() as MessageAdapter.BubbleViewHolder?)
                    ?.hasSwitchAnswerAnswered(switchAnswerMessage.id ?: "") ?: false

                if (message.direct == 0) { // show user's question
                    if (isAnswered) {
                        showInitiatorSenderAnswered(switchAnswerMessage)
                    } else {
                        showInitiatorSenderUnanswered(switchAnswerMessage)
                    }
                    // This runs after a sender layout was made visible, so the status lookup finds
                    // that layout's progress bar and icon.
                    showStatusForCurrentLayout(switchAnswerMessage)
                } else {  // question from the other user
                    if (isAnswered) {
                        showInitiatorReceiverAnswered(switchAnswerMessage)
                    } else {
                        showInitiatorReceiverUnanswered(switchAnswerMessage)
                    }
                }
            }
        }

        // The time is shown only when the provider's list contains this message's uuid. The
        // isNotEmpty check just avoids the contains call on an empty list.
        if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty() && messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
            binding?.timeText?.visible()
            try {
                binding?.timeText?.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                binding?.timeText?.gone()
            }
        } else {
            binding?.timeText?.gone()
        }
    }

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        // Partial refreshes are keyed by the status string, and any other string is ignored.
        if ("refresh_switch_answer_state" == status) {
            if (message is ShsMessageSwitchAnswer) {
                Log.d("refreshHolder: ", "${message.q}, ${message.a1} , ${message.a2}")
                refreshHolder(position, message)
            }
        } else if ("refresh_status" == status && message.direct == 0 && message is ShsMessageSwitchAnswer) {
            // Unlike the full rebind, this path does not hide the layouts first. It only re-shows
            // the result layout when both answers exist, then updates the status of whichever
            // sender layout is visible.
            if (message.mid.isNotEmpty() && message.a2.isNotEmpty()) {
                // both answers are present
                showReceiverMessage(message)
            }
            showStatusForCurrentLayout(message)
        }
    }

    /**
     * Loads the avatars of the current user and the other user next to the answers of [message].
     *
     * @param direct true for the layout of an outgoing message, false for an incoming one
     */
    private fun loadAnswerAvatars(message: ShsMessageSwitchAnswer, direct: Boolean) {
        // The other side's avatar comes from photoUrl() and getGender(). The current user's avatar
        // comes from the profile store, with an empty string when previewAvatar is null.
        val matchedUserPhoto: String = photoUrl()
        val matchedUserGender = getGender()
        val currentUserPhoto: String = AccountRuntimeServices.myProfileStore.get().user.previewAvatar ?: ""
        val currentUserGender = AccountRuntimeServices.myProfileStore.get().user.gender
        // Example: the outgoing call passes true with message.direct 0, so toFront is false and
        // the first sender avatar is the other side. An incoming call with direct 1 puts the
        // current user first in the receiver row.
        val toFront = (message.direct == 1)
        // All answer avatars share a 7dp corner radius and a 24dp square size.
        val roundedFront = 7.dp()
        if (direct) {
            if (toFront) {
                binding?.senderResultFirstAvatar?.loadRectAvatar(context, currentUserPhoto, currentUserGender, roundedFront, 24.dp(), 24.dp())
                binding?.senderResultSecondAvatar?.loadRectAvatar(context, matchedUserPhoto, matchedUserGender, roundedFront, 24.dp(), 24.dp())
            } else {
                binding?.senderResultFirstAvatar?.loadRectAvatar(context, matchedUserPhoto, matchedUserGender, roundedFront, 24.dp(), 24.dp())
                binding?.senderResultSecondAvatar?.loadRectAvatar(context, currentUserPhoto, currentUserGender, roundedFront, 24.dp(), 24.dp())
            }
        } else {
            if (toFront) {
                binding?.receiverResultFirstAvatar?.loadRectAvatar(context, currentUserPhoto, currentUserGender, roundedFront, 24.dp(), 24.dp())
                binding?.receiverResultSecondAvatar?.loadRectAvatar(context, matchedUserPhoto, matchedUserGender, roundedFront, 24.dp(), 24.dp())
            } else {
                binding?.receiverResultFirstAvatar?.loadRectAvatar(context, matchedUserPhoto, matchedUserGender, roundedFront, 24.dp(), 24.dp())
                binding?.receiverResultSecondAvatar?.loadRectAvatar(context, currentUserPhoto, currentUserGender, roundedFront, 24.dp(), 24.dp())
            }
        }
    }

    /**
     * Only the second sender avatar is loaded, with the current user's photo. The first sender
     * avatar view is not touched here.
     */
    private fun loadAnswerAvatarsForFailed(message: ShsMessageSwitchAnswer) {
        val photo: String = AccountRuntimeServices.myProfileStore.get().user.previewAvatar ?: ""
        val gender = AccountRuntimeServices.myProfileStore.get().user.gender
        val roundedRound = 7.dp()

        binding?.senderResultSecondAvatar?.loadRectAvatar(context, photo, gender, roundedRound, 24.dp(), 24.dp())
    }

    /**
     * Incoming question that has already been answered.
     */
    private fun showInitiatorReceiverAnswered(message: ShsMessageSwitchAnswer) {
        binding?.receiverAnsweredLayout?.visible()
        binding?.receiverAnsweredQuestion?.text = message.q
        // Incoming layouts also show the other user's photo, which the sender layouts do not.
        loadPhoto(binding?.receiverAnsweredPhoto, message, false, true)
    }

    /**
     * Incoming question that has not been answered yet.
     */
    private fun showInitiatorReceiverUnanswered(message: ShsMessageSwitchAnswer) {
        binding?.receiverUnansweredLayout?.visible()
        binding?.receiverUnansweredQuestion?.text = message.q
        loadPhoto(binding?.receiverUnansweredPhoto, message, false, true)
    }

    /**
     * Outgoing question that has already been answered.
     */
    private fun showInitiatorSenderAnswered(message: ShsMessageSwitchAnswer) {
        binding?.senderAnsweredLayout?.visible()
        // An answered outgoing question shows only the question text, with no answer line.
        binding?.senderAnsweredQuestion?.text = message.q
    }

    /**
     * Outgoing question with the current user's own answer.
     */
    private fun showInitiatorSenderUnanswered(message: ShsMessageSwitchAnswer) {
        binding?.senderUnansweredLayout?.visible()
        binding?.senderUnansweredQuestion?.text = message.q
        // a1 is shown after a fixed label prefix.
        binding?.senderUnansweredAnswer?.text = "你的回答:${message.a1}"
    }

    /**
     * Shows the question together with both answers.
     */
    private fun showReceiverMessage(message: ShsMessageSwitchAnswer) {
        when (message.direct) {
            0 -> { // sent by the current user
                binding?.senderResultLayout?.visible()
                binding?.senderResultQuestion?.text = message.q
                // Status 10 selects the branch named isError and status 11 the branch named
                // isFriend. Any other status shows both answers.
                val isError = (message.status == 10)
                val isFriend = (message.status == 11)

                if (isError) {
                    binding?.senderResultA1Layout?.visible()
                    // In the error branch the A1 row stays visible but the a1 text is hidden, and
                    // the error hint takes its place.
                    binding?.senderResultA1?.gone()
                    binding?.senderResultErrorHint?.visible()
                    binding?.senderResultFriendHint?.gone()
                    binding?.senderResultA2Layout?.visible()
                    binding?.senderResultA2?.text = message.a2
                    loadAnswerAvatars(message, true)
                    showStatusForCurrentLayout(message)
                } else if (isFriend) {
                    // In the friend branch the whole A1 row is hidden, so only a2 shows. Avatars
                    // come from loadAnswerAvatarsForFailed.
                    binding?.senderResultA1Layout?.gone()
                    binding?.senderResultFriendHint?.visible()
                    binding?.senderResultErrorHint?.gone()
                    binding?.senderResultA2Layout?.visible()
                    binding?.senderResultA2?.text = message.a2
                    loadAnswerAvatarsForFailed(message)
                    showStatusForCurrentLayout(message)
                } else {
                    binding?.senderResultA1Layout?.visible()
                    // senderResultA1 is made visible again because the error branch may have
                    // hidden it on a reused holder.
                    binding?.senderResultA1?.visible()
                    binding?.senderResultErrorHint?.gone()
                    binding?.senderResultFriendHint?.gone()
                    binding?.senderResultA2Layout?.visible()
                    binding?.senderResultA1?.text = message.a1
                    binding?.senderResultA2?.text = message.a2
                    loadAnswerAvatars(message, true)
                    showStatusForCurrentLayout(message)
                }
            }
            else -> {  // sent by the other user
                // The incoming result layout has no progress or status views, so it does not call
                // showStatusForCurrentLayout.
                binding?.receiverResultLayout?.visible()
                binding?.receiverResultQuestion?.text = message.q
                binding?.receiverResultA1?.text = message.a1
                binding?.receiverResultA2?.text = message.a2
                loadPhoto(binding?.receiverResultPhoto, message, false, true)

                loadAnswerAvatars(message, false)
            }
        }
    }

    /**
     * Shows the sending status in the layout that is currently visible.
     */
    private fun showStatusForCurrentLayout(message: ShsMessageSwitchAnswer) {
        val progressBar: ProgressBar?
        val statusImg: ImageView?

        when {
            // Only sender layouts are checked, in this order, and the first visible one wins.
            // Receiver layouts have no status views, so they reach the else branch and pass nulls.
            binding?.senderUnansweredLayout?.visibility == View.VISIBLE -> { // own question, not answered yet
                progressBar = binding?.senderUnansweredProgress
                statusImg = binding?.senderUnansweredStatus
            }
            binding?.senderAnsweredLayout?.visibility == View.VISIBLE -> { // own question, already answered
                progressBar = binding?.senderAnsweredProgress
                statusImg = binding?.senderAnsweredStatus
            }
            binding?.senderResultLayout?.visibility == View.VISIBLE -> { // own message with both answers
                progressBar = binding?.senderResultProgress
                statusImg = binding?.senderResultStatus
            }
            else -> {
                progressBar = null
                statusImg = null
            }
        }
        showStatus(message.status, progressBar, statusImg)
    }

    override fun createHolder(root: View) {
        // The click is forwarded only when both the holder reference and the custom listener
        // exist. The position is read from bindingAdapterPosition at click time, so it follows
        // item moves since the last bind.
        binding?.answerButton?.setOnClickListener(SlowClickListener { v: View ->
            if (bubbleViewHolderWeakReference?.get() != null && onMessageCustomClickListener != null) {
                onMessageCustomClickListener?.customClick(
                    SWITCH_ANSWER_CLICK, v, (bubbleViewHolderWeakReference?.get() as MessageAdapter.BubbleViewHolder).bindingAdapterPosition, null
                )
            }
        })
        // Each of the three sender status icons gets resend handling, because any one of them may
        // be the visible one.
        setResend(binding?.senderUnansweredStatus)
        setResend(binding?.senderAnsweredStatus)
        setResend(binding?.senderResultStatus)
        setPhotoClickListener(binding?.receiverUnansweredPhoto)
        setPhotoClickListener(binding?.receiverAnsweredPhoto)
        setPhotoClickListener(binding?.receiverResultPhoto)
        setPhotoLongClickListener(binding?.receiverUnansweredPhoto)
        setPhotoLongClickListener(binding?.receiverAnsweredPhoto)
        setPhotoLongClickListener(binding?.receiverResultPhoto)
        addAlphaAnimatorView(
            binding?.timeText,
            binding?.receiverUnansweredPhoto, binding?.receiverAnsweredPhoto, binding?.receiverResultPhoto,
            binding?.receiverUnansweredLayout, binding?.senderUnansweredLayout, binding?.senderAnsweredLayout,
            binding?.receiverAnsweredLayout, binding?.senderResultLayout, binding?.receiverResultLayout,
            binding?.senderUnansweredProgress, binding?.senderUnansweredStatus,
            binding?.senderAnsweredProgress, binding?.senderAnsweredStatus,
            binding?.senderResultProgress, binding?.senderResultStatus
        )
    }

    companion object {
        /**
         * Passed as the first argument of customClick so the listener can tell this button's click
         * from other custom clicks.
         */
        const val SWITCH_ANSWER_CLICK = "switch_answer_click"
    }
}
