/*
 * Renders a Q&A question card through a generated PageLayoutBinding, taking the side from
 * message.direct and the card variant from whether the message is a ShsMessageQaQuestion.
 * createBinding inflates the binding, while bindMessage and inflateViews read the inherited
 * binding property, which may be null, so bindMessage returns early and inflateViews passes
 * nullable views on. onStatusChanged simply rebinds the whole card.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.PageLayoutBinding
import app.view3.setVisible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaQuestion

class QaQuestionBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : CardBubbleHolder<PageLayoutBinding>(context, messageBubbleProvider) {
    override fun bindMessage(position: Int, message: ShsMessage) {
        // Nothing is bound when no binding exists yet.
        val binding = binding ?: return
        // Only direct == 1 counts as sent; any other value is shown as incoming.
        val isSend = message.direct == 1
        val isRenriToQuestion = message is ShsMessageQaQuestion
        bindTime(binding.noteText, message.uuid, message.createTime)
        binding.frameContainer.setVisible(isSend)
        binding.headerLayout.setVisible(!isSend)
        // Question messages show the footer and bottom layouts and hide title and price; every
        // other message gets the opposite.
        binding.footerLayout.setVisible(isRenriToQuestion)
        binding.bottomLayout.setVisible(isRenriToQuestion)
        binding.titleText.setVisible(!isRenriToQuestion)
        binding.priceText.setVisible(!isRenriToQuestion)
        // The same content goes into all four text views; the visibility toggles above decide
        // which are seen.
        binding.countText.setText(message.content)
        binding.subtitleText.setText(message.content)
        binding.titleText.setText(message.content)
        binding.priceText.setText(message.content)
        // The status label depends on the account's isShe flag, not on the message.
        val statusResId = if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe) R.string.match_qa_question_she else R.string.match_qa_question_he
        binding.statusText.setText(statusResId)
        binding.labelText.setText(statusResId)
        if (isSend) {
            // Sent cards get long-click tracking; incoming cards get resend tracking on the view
            // that matches the variant.
            trackLongClickViews(binding.contentLayout)
        } else {
            val view: View = if (isRenriToQuestion) binding.bottomLayout else binding.priceText
            trackResendViews(view)
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // Any status change redraws the full card.
        bindMessage(position, message)
    }

    override fun createBinding(parent: ViewGroup): PageLayoutBinding {
        // attachToRoot is false, leaving the parent to attach the view.
        return PageLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Views come from the nullable binding, so each registration call may receive null.
     */
    override fun inflateViews(root: View) {
        val binding = binding
        setClickView(binding?.filterImage)
        setLongClickView(binding?.filterImage)
        setClickListeners(binding?.titleText, binding?.priceText, binding?.bottomLayout, binding?.footerLayout)
        setLongClickListeners(binding?.titleText, binding?.priceText, binding?.bottomLayout, binding?.footerLayout)
        trackClickViews(binding?.noteText, binding?.filterImage, binding?.frameContainer, binding?.headerLayout)
    }

    override fun getPhotoView(): ImageView? {
        val binding = binding
        return binding?.filterImage
    }
}
