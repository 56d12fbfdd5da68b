/*
 * Renders a question-and-answer chat message as a card bubble. bindMessage writes the relative
 * creation time into the title and picks a presenter from the hosting MessageActivity. It then
 * checks that the message has non-empty question and answer lists and, based on the account's
 * isShe flag, hands off to one of two private binders. The "she" binder fills up to three avatar
 * and caption rows and can inflate a report card from a stub when an answer contains banned words.
 * The "he" binder joins all questions and answers into numbered text. qaCardBinding is shared
 * between binds and is hidden again by onStatusChanged.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemSimpleBinding2
import app.binding.MediaGridBinding
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.gone
import app.view3.setVisible
import app.view3.visibleAll
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.match.ShsMessageQa
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.presenter.MessagePresenterActions
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import text.filter.SensitiveTextChecker
import java.text.ParseException

/**
 * 问 答 消息 体
 * <p>
 * 类的作用：用户消息气泡
 */
class QaMessageBubble(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : CardBubbleHolder<MediaGridBinding>(context, messageBubbleProvider) {

    /**
     * Stays null until the she branch first meets a banned answer while emptyStub is available;
     * after that the same card is reused, because inflation is gated on this being null.
     */
    private var qaCardBinding: ItemSimpleBinding2? = null

    /**
     * attachToParent is false, so the returned view is not yet added to parent.
     */
    override fun createBinding(parent: ViewGroup): MediaGridBinding {
        return MediaGridBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Besides the root, only the three preview images become click targets; if binding is still
     * null these calls skip silently.
     */
    override fun inflateViews(root: View) {
        trackClickViews(root)
        setClickView(binding?.preview1Image)
        setClickView(binding?.preview2Image)
        setClickView(binding?.preview3Image)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {

        // When formatRelativeDate throws ParseException the title is hidden, so it does not keep
        // whatever text it held before.
        try {
            binding?.titleText?.text =
                TimeFormatter.instance.formatRelativeDate(message.createTime)
            binding?.titleText?.visibility = View.VISIBLE
        } catch (ignored: ParseException) {
            binding?.titleText?.visibility = View.GONE
        }

        // chatPresenter3 is preferred and friendPresenter is the fallback; presenter stays null
        // only when context is not a MessageActivity at all.
        val activity = context as? MessageActivity
        var presenter: AbstractMessagePresenter? = activity?.chatPresenter3

        if (activity==null || presenter==null){
            presenter=(context as? MessageActivity)?.friendPresenter

        }

        // Non-Qa messages, and Qa messages with a missing or empty list, bind nothing past the
        // title; the !! and [0] accesses in both helpers depend on this check.
        if (message is ShsMessageQa) {

            // 检查消息是否有效
            if (message.matchQa != null && message.matchQa!!.questions != null && message.matchQa!!.questions.isNotEmpty() && message.matchQa != null && message.matchQa!!.answers != null && message.matchQa!!.answers.isNotEmpty()) {

                // 根据性别存在的问题和回答不一样，所以要区别对待
                if (RuntimeRegistry.accountInfoManager().infoReader().isShe) {
                    onGenderBindSheQa(presenter, message)
                } else {
                    indexedBindHeQa(presenter, message)
                }
            }


        }
    }

    // 女性或其他的比较特殊的绑定
    private fun onGenderBindSheQa(
        presenter: AbstractMessagePresenter?,
        shsMessageQa2: ShsMessageQa
    ) {
        //初始化布局，设置数据
        binding?.dividerView.setVisible((presenter as? MessagePresenterActions)?.isDeleting ?: false)

        // 举报
        qaCardBinding?.root?.visibility = View.GONE
        // The card is reset to GONE on every bind. With a presenter, each answer is scanned and
        // any banned-word hit shows it again. The loop does not stop at the first hit, but the
        // null check below limits inflation to one.
        if (presenter != null) {
            for (text in shsMessageQa2.matchQa!!.answers) {
                if (SensitiveTextChecker.containsBannedWords(text)) {
                    qaCardBinding?.root?.visibility = View.VISIBLE

                    if (qaCardBinding == null && binding?.emptyStub != null) {
                        qaCardBinding = ItemSimpleBinding2.bind(
                            binding!!.emptyStub.inflate()
                        )
                        val gender = GenderFormatter.format(getGender())
                        qaCardBinding?.actionText?.text =
                            context.getString(R.string.she_say_warmtip_report_button, gender)
                        qaCardBinding?.titleText?.text = AnnotationSpanBuilder.instance.getText(
                            context,
                            R.string.she_say_warmtip_report_text,
                            gender
                        )
                        qaCardBinding?.subtitleText?.text =
                            context.getString(R.string.she_say_warmtip_report_subtext, gender)
                        // 上报 点击事件处理
                        val listener = DebouncedClickListener { v ->
                            if (viewHolder != null && viewHolder!!.get() != null && eventListener != null) {
                                eventListener!!.onItemAction("report_click", v!!, 0, null)
                            }
                        }
                        qaCardBinding?.subtitleText?.setOnClickListener(listener)



                        // Re-anchors the grid's top under the report card; 0 is used when the card
                        // root is missing.
                        if (qaCardBinding != null) {
                            (binding?.gridLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.topToBottom =
                                qaCardBinding?.root?.id ?: 0
                        }
                    }
                }
            }
        }

        // The first row is always shown, because bindMessage guarantees at least one question and
        // one answer.
        visibleAll(binding?.preview1Image, binding?.slot4Layout, binding?.slot1Layout)

        ImageLoader.loadProfileImage(
            binding?.preview1Image,
            context, presenter?.getUserBean()?.avatar,
            presenter?.getUserBean()?.gender,
            DensityUtils.dpToPx(12),
            DensityUtils.dpToPx(40)
        )

        // This helper is only reached when isShe was true, so in practice questions land in
        // odd-numbered captions and answers in even ones; the flag is read again on each line.
        binding?.caption1Text?.text =
            if (RuntimeRegistry.accountInfoManager().infoReader().isShe) shsMessageQa2.matchQa!!.questions[0] else shsMessageQa2.matchQa!!.answers[0]
        binding?.caption2Text?.text =
            if (RuntimeRegistry.accountInfoManager().infoReader().isShe) shsMessageQa2.matchQa!!.answers[0] else shsMessageQa2.matchQa!!.questions[0]

        // Row two needs both lists longer than one. For example, 2 questions with 1 answer hides
        // the row, so an unpaired entry is never shown. Hiding it explicitly clears any earlier
        // state.
        if (shsMessageQa2.matchQa!!.questions.size > 1 && shsMessageQa2.matchQa!!.answers.size > 1) {
            visibleAll(binding?.preview2Image, binding?.slot5Layout, binding?.slot2Layout)
            ImageLoader.loadProfileImage(
                binding?.preview2Image,
                context, presenter?.getUserBean()?.avatar,
                presenter?.getUserBean()?.gender,
                DensityUtils.dpToPx(12),
                DensityUtils.dpToPx(40)
            )
            binding?.caption3Text?.text =
                if (RuntimeRegistry.accountInfoManager().infoReader().isShe) shsMessageQa2.matchQa!!.questions[1] else shsMessageQa2.matchQa!!.answers[1]
            binding?.caption4Text?.text =
                if (RuntimeRegistry.accountInfoManager().infoReader().isShe) shsMessageQa2.matchQa!!.answers[1] else shsMessageQa2.matchQa!!.questions[1]

        } else {
            binding?.preview2Image.gone()
            binding?.slot5Layout.gone()
            binding?.slot2Layout.gone()
        }

        // At most three pairs are displayed; anything from index 3 onward is ignored.
        if (shsMessageQa2.matchQa!!.questions.size > 2 && shsMessageQa2.matchQa!!.answers.size > 2) {
            visibleAll(binding?.preview3Image, binding?.slot6Layout, binding?.slot3Layout)
            ImageLoader.loadProfileImage(
                binding?.preview3Image,
                context, presenter?.getUserBean()?.avatar,
                presenter?.getUserBean()?.gender,
                DensityUtils.dpToPx(12),
                DensityUtils.dpToPx(40)
            )
            binding?.caption5Text?.text =
                if (RuntimeRegistry.accountInfoManager().infoReader().isShe) shsMessageQa2.matchQa!!.questions[2] else shsMessageQa2.matchQa!!.answers[2]
            binding?.caption6Text?.text =
                if (RuntimeRegistry.accountInfoManager().infoReader().isShe) shsMessageQa2.matchQa!!.answers[2] else shsMessageQa2.matchQa!!.questions[2]

        } else {
            binding?.preview3Image.gone()
            binding?.slot6Layout.gone()
            binding?.slot3Layout.gone()
        }
    }

    // 索引绑定 HE
    private fun indexedBindHeQa(
        presenter: AbstractMessagePresenter?,
        shsMessageQa2: ShsMessageQa
    ) {
        // Unlike the she branch, this shows slot2Layout and leaves slot1Layout untouched.
        visibleAll(binding?.preview1Image, binding?.slot4Layout, binding?.slot2Layout)

        ImageLoader.loadProfileImage(
            binding?.preview1Image,
            context, presenter?.getUserBean()?.avatar,
            presenter?.getUserBean()?.gender,
            DensityUtils.dpToPx(12),
            DensityUtils.dpToPx(40)
        )

        // Questions and answers are numbered independently. For example, questions [A, B] and
        // answers [x] give caption2 "1.A\n2.B" and caption3 "1.x", so unequal lengths produce
        // mismatched numbering.
        if (shsMessageQa2.matchQa!!.questions.size > 1) {

            val question = StringBuilder()
            val answer = StringBuilder()

            var questionIndex = 1
            for (questionText in shsMessageQa2.matchQa!!.questions) {
                question.append(if (questionIndex > 1) "\n" else "").append("$questionIndex.$questionText")
                questionIndex++
            }
            var answerIndex = 1
            for (answerText in shsMessageQa2.matchQa!!.answers) {
                answer.append(if (answerIndex > 1) "\n" else "").append("$answerIndex.$answerText")
                answerIndex++
            }

            binding?.caption2Text?.text=question.toString()
            binding?.caption3Text?.text =answer.toString()
        } else {
            // With a single question only index 0 of each list is shown, and any extra answers are
            // ignored.
            binding?.caption2Text?.text =shsMessageQa2.matchQa!!.questions[0]
            binding?.caption3Text?.text =shsMessageQa2.matchQa!!.answers[0]
        }
    }

    /**
     * "match_qa" hides the report card and does nothing if it was never inflated; "remind_qa"
     * hides the divider; any other status changes nothing.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {

        if (status == "match_qa") {

            qaCardBinding?.root?.gone()

        } else if (status == "remind_qa") {
            binding?.dividerView.gone()
        }
    }

    companion object
}
